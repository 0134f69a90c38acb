/*
 * Opens each pay offer at the point where the game shows it and reads its dialog: reward items,
 * price image, fixed textures and position. The login gift shows on start and the gift button
 * opens its offer. A fight from level 3 then brings the gold offer, the boost offer as life falls,
 * and the revive offer on losing. Every offer is closed and none is confirmed, so the test ends by
 * checking that no gold, skills or revives were credited and no toast appeared.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.JiesuanLostWnd;
import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralnevan.gzlt.PayScreen.*;
import static org.junit.Assert.*;

/**
 * Pay offers where the game opens them, at show level 20: the reward items from fy.fz payGiftData/giftInfoData,
 * the price image (PayInfoMgr's bf_ list), and what closing does.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOfferTest {
    @Test
    public void offersShowTheirRewardsAndPriceAndCloseTheirOwnWay() {
        // No gold, level 3 open, newbie gift already taken: the fight offers the paid gold gift
        // instead of the free one.
        GameHost.prefs().edit().putInt("gold", 0).putInt("maxScene", 3).putInt("mIsGetNewbieGift", 1).commit();
        GameHost host = GameHost.startAtWelcome();

        assertEquals("the daily offer on the welcome screen", "payGiftLogin", GameHost.payWindow());
        assertEquals("yiduijb.png 500, jn-2.png 1, jn-1.png 1", rewards());
        assertEquals("bf_xslib8.png", price());
        Group dialog = dialog();
        assertEquals("bf_dddd.png", ((Sprite_m) dialog.findActor("mPriceBg")).getTextureFilePath());
        assertEquals("bf_wnd/img/pi_payGiftLogin.png", ((Sprite_m) dialog.findActor("mPayInfo")).getTextureFilePath());
        assertEquals("goum1.png", ((Sprite_m) dialog.findActor("btnGetAward")).getTextureFilePath());
        assertEquals("gb_4.png", ((Sprite_m) dialog.findActor("btnClose")).getTextureFilePath());
        assertCentred();
        host.closePayWindow();
        assertNull(GameHost.payWindow());

        host.tap(TuHaoGift.getInstance());
        waitOffer(host, "payTuHao", 1000);
        assertEquals("yiduijb.png 5000, jijia3.png 1, jijia5.png 1", rewards());
        assertEquals("bf_thdlb20.png", price());
        assertCentred();
        host.closePayWindow();

        LevelScreen.enter(host);
        LevelScreen.waitPage(host, 0);
        // Item index 3 is level 3, which opens through mecha select.
        host.tap(LevelScreen.items().get(3)).throughLoading(FortChangeState.getInstance());
        fight(host);
        waitOffer(host, "payGiftGold", 1000);
        assertEquals("on a fight from level 3, newbie gift taken", "yiduijb.png 2000", rewards());
        assertEquals("bf_gmjb10.png", price());
        assertCentred();
        host.closePayWindow();

        // 15000 ms gives the fight time to wear life down to the boost offer.
        waitOffer(host, "payGiftBoost", 15000);
        assertEquals("below 70% life", "jn-2.png 2, jn-1.png 2", rewards());
        assertEquals("bf_zllibao14.png", price());
        // The boost offer pauses the fight through FightManager's mIsPause, and closing it clears
        // the pause.
        assertTrue("the fight waits", GameHost.<Boolean>field(FightManager.getInstance(), "mIsPause"));
        host.closePayWindow();
        assertFalse("closed: the fight goes on", GameHost.<Boolean>field(FightManager.getInstance(), "mIsPause"));

        waitOffer(host, "payRevive", 15000);
        assertEquals("on losing", "qifh.png 1", rewards());
        assertNull("no revive price at level 20", price());
        assertEquals("free revives left", "0", GameHost.digits(GameHost.field(PayConstantWnd.getInstance(), "_mReviveNum")));
        // The lost window shows only after the revive offer is closed.
        assertNull(JiesuanLostWnd.getInstance().getStage());
        host.closePayWindow();
        assertNotNull("closed: the lost window", JiesuanLostWnd.getInstance().getStage());
        // After losing, mFightState is 0.
        assertEquals(0, FightManager.getInstance().mFightState);

        assertEquals("nothing bought", 0, GameValue.gold);
        assertEquals(0, GameValue.daZhaoNum1 + GameValue.daZhaoNum2 + GameValue.mFreeReviveTimes);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** The dialog on show stands centred on the 540-wide stage, at y 210 (PayConstantWnd.showWnd). */
    private static void assertCentred() {
        Group dialog = dialog();
        // Expected x is (540 - width) / 2; for example, a 400-wide dialog stands at x 70. The
        // dialog's local origin is mapped to stage coordinates.
        assertEquals(dialog.getName(), new Vector2((540 - dialog.getWidth()) / 2, 210),
                dialog.localToStageCoordinates(new Vector2()));
    }
}
