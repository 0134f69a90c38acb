/*
 * Follows orders from confirm to result while orders are answered unpaid. It watches the game's
 * result list and the activity's pay Handler to see when an answer is queued, handled and
 * consumed. buyItem(0) fails at once without an order. The boost order fails with a toast and
 * credits nothing. A free revive sends no order, and a second revive with none free is refused, so
 * the fight is lost.
 */
package com.ralnevan.gzlt;

import android.os.Handler;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.JiesuanLostWnd;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.scene.FightManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.ralnevan.gzlt.PayScreen.*;
import static org.junit.Assert.*;

/**
 * A confirmed offer goes to AndroidLauncher.buyItem and the billing stand-in, whose answer (unpaid here) comes
 * back through PayHandler on the main looper and the next frame's updata to PayConstantWnd.payCallBack.
 * Free revives skip billing; an id the pay point table lacks fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRoundTripTest {
    @Test
    public void unpaidOrdersCreditNothingAndARefusedReviveLoses() {
        // One free revive is saved, and the newbie gift is already taken, so the fight skips the
        // free gold offer.
        GameHost.prefs().edit().putInt("mIsGetNewbieGift", 1).putInt("mFreeReviveTimes", 1).commit();
        GameHost host = GameHost.startAtWelcome();
        // The result list gets one entry per answered order, offer id first, and the next frame
        // empties it.
        List<String> results = GameHost.field(GameHost.field(host.activity, "_mGameInstance"), "_mResArr");
        Handler payHandler = GameHost.field(host.activity, "mPayHandler");

        host.activity.buyItem(0);
        assertEquals("the free gift's id is no pay point: failed at once", List.of("0-0"), results);
        // Message 1000 on the pay Handler carries an order's answer; none is queued for an id with
        // no pay point.
        assertFalse("no order to the stand-in", payHandler.hasMessages(1000));
        host.frames(1);
        // The failed result credits nothing and leaves the login offer open.
        assertTrue("the next frame takes it", results.isEmpty());
        assertEquals("payGiftLogin", GameHost.payWindow());
        assertEquals(0, ShadowToast.shownToastCount());
        host.closePayWindow();

        LevelScreen.enter(host);
        LevelScreen.waitPage(host, 0);
        host.tap(LevelScreen.items().get(1)).throughLoading(FortChangeState.getInstance());
        fight(host);
        waitOffer(host, "payGiftBoost", 15000);
        confirm(host);
        assertFalse("the fight goes on", GameHost.<Boolean>field(FightManager.getInstance(), "mIsPause"));
        // The failed boost order shows the one toast so far.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("failed order: the stand-in's code", "付费失败：unpaid", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing credited", 0, GameValue.daZhaoNum1 + GameValue.daZhaoNum2);

        waitOffer(host, "payRevive", 15000);
        assertEquals("1", GameHost.digits(GameHost.field(PayConstantWnd.getInstance(), "_mReviveNum")));
        confirm(host);
        // The free revive sends no order, so the toast count stays at 1; it uses up the free
        // count.
        assertEquals("a free revive: no order", 1, ShadowToast.shownToastCount());
        assertEquals(0, GameValue.mFreeReviveTimes);
        assertEquals("revived on fort 4", 4, FortDataMgr.getInstance().getCurrFortId());
        assertEquals(2, FightManager.getInstance().mFightState);

        waitOffer(host, "payRevive", 15000);
        assertEquals("0", GameHost.digits(GameHost.field(PayConstantWnd.getInstance(), "_mReviveNum")));
        // With no free revives left, the revive goes to billing.
        host.tap(dialog().findActor("btnGetAward"));
        assertTrue("the order's answer waits on the main looper",
                host.until(() -> payHandler.hasMessages(1000), 1000));
        assertEquals(1, ShadowToast.shownToastCount());
        // Running the looper handles the answer: a second toast and a "9-0" entry in the result
        // list.
        host.idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("付费失败：unpaid", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("9-0"), results);
        // The lost window appears only after the next frame consumes the refused result.
        assertNull(JiesuanLostWnd.getInstance().getStage());
        host.frames(1);
        assertTrue(results.isEmpty());
        assertNotNull("revive refused: the lost window", JiesuanLostWnd.getInstance().getStage());
        assertEquals(0, FightManager.getInstance().mFightState);
        assertEquals(0, GameValue.mFreeReviveTimes);
    }
}
