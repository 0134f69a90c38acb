/*
 * Answers every order as paid from the start and confirms offers across the screens in turn,
 * checking each credit: gold, skill charges, forts, tech levels, an unlocked level, a revive and
 * draws. Gold builds up from 0 to 500, 5500, 5800 and 6800, and each check relies on the totals
 * left by the steps before. After the big gift it checks the gold and draw counters on every
 * screen. In the lucky draw, it checks that bought draws are added and the first one starts at
 * once.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.ChooseFortWnd;
import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.UI.WeColmeWnd;
import com.Velnenor.phoneGame.UI.choujiang.AwardItem;
import com.Velnenor.phoneGame.UI.choujiang.ChouJiangWnd;
import com.Velnenor.phoneGame.UI.keji.KejiSmallUI;
import com.Velnenor.phoneGame.UI.keji.KejiStrongWnd;
import com.Velnenor.phoneGame.UI.xianguan.SceneChangeWnd;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.MainPlayer;
import com.Velnenor.phoneGame.data.AwardInfoData;
import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.gameState.ChouJiangState;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.gameState.KejiState;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.scene.FightManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.lyhtgh.pay.SdkPayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralnevan.gzlt.GameHost.digits;
import static com.ralnevan.gzlt.GameHost.field;
import static com.ralnevan.gzlt.PayScreen.*;
import static org.junit.Assert.*;

/**
 * With the billing stand-in answering paid, each kind of offer credits what PayConstantWnd.payCallBack and
 * PayGiftMgr.payGiftValRefresh give (fy.fz gifts: 110 = 500 gold and a charge of each skill, 116 = 5000 gold and
 * forts 4 and 5, 113 = 300 gold, 117 = two charges of each skill, 118 = a revive, 122 = 1000 gold, 5 draws and a
 * revive, 115/108/109 = 1/10/30 draws), and every screen's counters follow.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRewardTest {
    @Test
    public void paidOffersCreditTheirRewards() {
        GameHost.prefs().edit().putInt("gold", 0).putInt("maxScene", 2).commit();
        GameHost host = GameHost.startAtWelcome();
        // Paid answers are never switched off here, so every order below is credited.
        SdkPayServer.getInstance().setAnswerPaid(true);

        waitOffer(host, "payGiftLogin", 1000);
        confirm(host);
        // The toast carries the price sent with pay point 3's order.
        assertEquals("pay point 3's price went with the order", "付费成功：800", ShadowToast.getTextOfLatestToast());
        assertEquals(500, GameValue.gold);
        assertEquals(1, GameValue.daZhaoNum1);
        assertEquals(1, GameValue.daZhaoNum2);

        host.tap(TuHaoGift.getInstance());
        waitOffer(host, "payTuHao", 1000);
        confirm(host);
        assertEquals(5500, GameValue.gold);
        assertEquals(1, GameValue.getFortLevel(4));
        assertEquals(1, GameValue.getFortLevel(5));
        // Once the gift is bought, it is marked as owned and its button leaves the stage.
        assertEquals(1, GameValue.mIsHaveTuhao);
        assertNull("the gift button goes", TuHaoGift.getInstance().getStage());

        host.tap("btnKeji").throughLoading(KejiState.getInstance());
        // btnUp opens the max tech offer; after paying, all four techs are at 3 and every card's
        // upgrade button is grey.
        host.tap("btnUp");
        waitOffer(host, "payKejiMax", 1000);
        confirm(host);
        for (int id = 1; id <= 4; id++) assertEquals("tech " + id, 3, GameValue.getInstance().getKejiLevelById(id));
        for (Actor card : KejiStrongWnd.getInstance().getChildren()) {
            if (card instanceof KejiSmallUI) assertEquals("at the top", Color.GRAY, GameHost.<Actor>field(card, "_mBtnUp").getColor());
        }
        // An offer shows again on the welcome screen and is closed before going on.
        host.tap("btnBack").throughLoading(ProloadState.getInstance()).closePayWindow();

        LevelScreen.enter(host);
        LevelScreen.waitPage(host, 0);
        host.tap(LevelScreen.items().get(3));
        waitOffer(host, "payUnlockLevel", 1000);
        assertEquals("no gift entry: no items", "", rewards());
        assertEquals("bf_jies8y.png", price());
        confirm(host);
        assertEquals(3, GameValue.maxScene);
        // maxScene goes from 2 to 3, and level 3's item changes look.
        assertEquals("level 3 opens", "0 marker", LevelScreen.look(LevelScreen.items().get(3)));

        host.tap(LevelScreen.items().get(1)).throughLoading(FortChangeState.getInstance());
        fight(host);
        // The free newbie gift shows no price and sends no order, so the toast count stays the
        // same; gold goes from 5500 to 5800.
        waitOffer(host, "payGiftFreeGold", 1000);
        assertEquals("the newbie gift on the first fight", "yiduijb.png 300", rewards());
        assertNull("free: no price", price());
        int toasts = ShadowToast.shownToastCount();
        confirm(host);
        assertEquals("free: no order", toasts, ShadowToast.shownToastCount());
        assertEquals(5800, GameValue.gold);
        assertEquals(1, GameValue.mIsGetNewbieGift);

        // Two charges of each skill on top of one each gives 3.
        waitOffer(host, "payGiftBoost", 15000);
        confirm(host);
        assertEquals(3, GameValue.daZhaoNum1);
        assertEquals(3, GameValue.daZhaoNum2);
        assertFalse("the fight goes on", GameHost.<Boolean>field(FightManager.getInstance(), "mIsPause"));

        waitOffer(host, "payRevive", 15000);
        confirm(host);
        // A paid revive sets mFightState to 2, moves to fort 4 at full life and uses the revive it
        // bought, so none are left free.
        assertEquals("revived", 2, FightManager.getInstance().mFightState);
        assertEquals("on fort 4", 4, FortDataMgr.getInstance().getCurrFortId());
        MainPlayer player = CharacterManager.getInstance().getMainPlayer();
        assertEquals("at full life", player.getMaxHp(), player.mHp);
        assertEquals("the revive bought is the one used", 0, GameValue.mFreeReviveTimes);

        // Back during the fight opens the pause offer; exiting and entering level 1 again opens
        // the big gift.
        host.back();
        waitOffer(host, "payGiftPause", 1000);
        host.closePayWindow().tap("btnExit").throughLoading(SceneChangeState.getInstance());
        host.tap(LevelScreen.items().get(1)).throughLoading(FortChangeState.getInstance());
        waitOffer(host, "payAwardBigGift", 1000);
        confirm(host);
        // The big gift adds 1000 gold (5800 to 6800), 5 draws and a free revive.
        assertEquals(6800, GameValue.gold);
        assertEquals(5, GameValue.mAwardTimes);
        assertEquals(1, GameValue.mFreeReviveTimes);
        assertCounters(6800, 5);

        // The fort on show is fort 4, so its max offer takes it from level 1 to 10.
        host.tap(GameHost.find("btnLvMax"));
        waitOffer(host, "payJiJiaUpMax", 1000);
        confirm(host);
        assertEquals("the fort on show goes to the top", 10, GameValue.getFortLevel(4));
        assertEquals("10", digits(field(ChooseFortWnd.getInstance(), "_mLvNum")));

        host.tap("btnBack").throughLoading(SceneChangeState.getInstance());
        host.tap("btnBack").throughLoading(ProloadState.getInstance()).closePayWindow();
        host.tap("hyLuckBtn").throughLoading(ChouJiangState.getInstance());
        ChouJiangWnd lottery = ChouJiangWnd.getInstance();
        Actor again = null;
        for (Actor a : lottery.getChildren()) {
            if (a instanceof AwardItem && GameHost.<AwardInfoData>field(a, "_mCurrData").mId == 102) again = a;
        }
        host.tap(again);
        waitOffer(host, "payAgainAward", 1000);
        confirm(host);
        // One draw bought and started at once leaves the count at 5 + 1 - 1 = 5, and the
        // first-draw flag is set.
        assertEquals("one draw bought and started", 5, GameValue.mAwardTimes);
        assertEquals(1, GameValue.mIsFirstChou);
        drawsEnd(host);

        // For each pack, the first draw starts at once, so the count grows by times - 1 and the
        // queue holds times - 1 entries; the 10-pack is left to finish before the 30-pack is
        // bought.
        for (int times : new int[]{10, 30}) {
            host.tap(GameHost.find("btnChou" + times));
            waitOffer(host, "payAwardTips" + times, 1000);
            int before = GameValue.mAwardTimes;
            confirm(host);
            assertEquals(times + " draws bought, the first started", before + times - 1, GameValue.mAwardTimes);
            assertEquals("" + GameValue.mAwardTimes, digits(field(lottery, "_mAwardTimes")));
            assertEquals(times - 1, GameHost.<Array<?>>field(lottery, "_mMyAwardInfo").size);
            if (times == 10) drawsEnd(host);
        }
    }

    /** Every screen's counters show that gold and those draws (payCallBack refreshes them all). */
    private static void assertCounters(int gold, int draws) {
        // Each of these windows has its own gold digits, and all of them must show the same total.
        for (Object screen : new Object[]{KejiStrongWnd.getInstance(), ChooseFortWnd.getInstance(),
                SceneChangeWnd.getInstance(), ChouJiangWnd.getInstance()}) {
            assertEquals(screen.getClass().getSimpleName(), "" + gold, digits(field(screen, "_mGoldNum")));
        }
        assertEquals("" + draws, digits(field(ChouJiangWnd.getInstance(), "_mAwardTimes")));
        assertEquals("" + draws, digits(field(WeColmeWnd.getInstance(), "_mNumAward")));
    }

    /** The lucky draw's light runs on frames: draws them back to back until the draws end (buttons white again). */
    private static void drawsEnd(GameHost host) {
        Actor button = GameHost.find("btnChouJiang");
        assertEquals("drawing", Color.GRAY, button.getColor());
        // Frames are stepped instead of time, because the queued draws move only as frames run.
        assertTrue("the draws end", host.untilFrames(() -> button.getColor().equals(Color.WHITE), 5000));
    }
}
