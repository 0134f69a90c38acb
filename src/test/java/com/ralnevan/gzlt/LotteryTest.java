/*
 * Drives the lucky-draw window end to end through GameHost: it seeds the save, walks from the
 * welcome screen into the draw, runs four seeded draws and checks each one. For every draw it
 * checks the light's path, the saved counts, the on-screen counters and the prize banner, then
 * checks the pay offers that open once the draws run out. The draw helper records each slot change
 * by polling slot() while it waits on the button colour, and steps builds the path to compare
 * against. Each block builds on the gold and draw counts left by the one before, so the draws must
 * stay in this order.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.LoadingWnd;
import com.Velnenor.phoneGame.UI.choujiang.AwardItem;
import com.Velnenor.phoneGame.UI.choujiang.ChouJiangWnd;
import com.Velnenor.phoneGame.UI.choujiang.ScrollTextSprite;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.data.AwardInfoData;
import com.Velnenor.phoneGame.gameState.ChouJiangState;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The lucky draw (chouJiangWnd), from the welcome screen's lucky button. Prizes by slot (fy.fz awardData):
 * 1 = 50 gold, 2 = nothing (101), 4 = one more draw (102), 5 = 500 gold (105), 7 = fort 5 (106).
 * A seed of MathUtils.random picks the prize and the laps (all seeds here give 3 laps).
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    @Test
    public void aDrawSpendsACountWalksTheLightToThePrizeAndCreditsIt() {
        // The save starts with 100 gold, 3 draws and the first-draw flag at 0, so the first draw
        // takes the first-draw path; commit writes the values before the game starts and reads
        // them.
        GameHost.prefs().edit().putInt("gold", 100).putInt("mAwardTimes", 3).putInt("mIsFirstChou", 0).commit();
        GameHost host = GameHost.startAtWelcome();
        host.tap("btnClose");
        host.tap("hyLuckBtn");
        host.waitFor(ChouJiangState.getInstance());
        // Polls for up to 3000 ms until the loading window has left the stage; before that, taps
        // could land on it.
        assertTrue("loading screen gone", host.until(() -> LoadingWnd.getInstance().getStage() == null, 3000));
        ChouJiangWnd wnd = ChouJiangWnd.getInstance();
        assertEquals("3", GameHost.digits(GameHost.field(wnd, "_mAwardTimes")));

        // 100 gold plus the 500 won gives 600; the draw also turns the first-draw flag to 1 and
        // spends one of the 3 counts.
        assertEquals("the first draw is always award 105", steps(5), draw(host, 3));
        assertEquals(1, GameValue.mIsFirstChou);
        assertEquals(2, GameValue.mAwardTimes);
        assertEquals(600, GameValue.gold);
        assertEquals("600", GameHost.digits(GameHost.field(wnd, "_mGoldNum")));
        assertEquals("cj/tip_big.png", banner());

        // Slot 4 spends a count and gives it back, so the count stays at 2 and gold stays at 600.
        assertEquals("draw 7310 of 10000: one more draw", steps(4), draw(host, 168));
        assertEquals("spent one, won one", 2, GameValue.mAwardTimes);
        assertEquals("2", GameHost.digits(GameHost.field(wnd, "_mAwardTimes")));
        assertEquals(600, GameValue.gold);
        assertEquals("cj/tip_again.png", banner());

        // Fort 5 is not owned yet (level 0); winning slot 7 raises it to 1.
        assertEquals(0, GameValue.getFortLevel(5));
        assertEquals("draw 9159: fort 5", steps(7), draw(host, 219));
        assertEquals(1, GameValue.getFortLevel(5));
        assertEquals(1, GameValue.mAwardTimes);
        assertEquals("cj/tip_fort5.png", banner());

        // Earlier banners must leave first; otherwise banner() could still return one and the null
        // check after the losing draw would fail.
        assertTrue("banners go", host.until(() -> banner() == null, 3000));
        assertEquals("draw 3072: nothing", steps(2), draw(host, 15));
        assertEquals(0, GameValue.mAwardTimes);
        assertEquals(600, GameValue.gold);
        assertNull(banner());

        // With no draws left, btnChouJiang opens the 30-draw offer; offer closes each window, so
        // the next tap starts with none open.
        assertEquals("no draws left", "payAwardTips30", offer(host, GameHost.find("btnChouJiang")));
        assertEquals(0, GameValue.mAwardTimes);
        assertEquals("payAwardTips10", offer(host, GameHost.find("btnChou10")));
        assertEquals("payAwardTips30", offer(host, GameHost.find("btnChou30")));
        AwardItem again = null;
        for (Actor a : wnd.getChildren()) {
            // The one-more-draw prize is the AwardItem whose data id is 102; tapping it opens its
            // own offer.
            if (a instanceof AwardItem && GameHost.<AwardInfoData>field(a, "_mCurrData").mId == 102) again = (AwardItem) a;
        }
        assertEquals("payAgainAward", offer(host, again));

        host.tap(GameHost.find("btnBack"));
        host.waitFor(ProloadState.getInstance());
    }

    /**
     * Seeds the draw, taps btnChouJiang (and btnBack, which a running draw ignores) and answers the slots (1-8)
     * the light steps to until the draw ends.
     */
    private static List<Integer> draw(GameHost host, long seed) {
        Actor button = GameHost.find("btnChouJiang");
        Sprite_m light = GameHost.field(ChouJiangWnd.getInstance(), "_mHorse");
        List<Integer> slots = new ArrayList<>();
        // A one-element array lets the lambda update the last slot seen; it starts at the light's
        // current slot, so only moves are recorded.
        int[] at = {slot(light)};
        Runnable follow = () -> {
            // A slot is added only when it differs from the last one seen, so several polls on the
            // same slot add it once.
            if (slot(light) != at[0]) slots.add(at[0] = slot(light));
        };
        // Seeding MathUtils.random just before the tap makes the game's random prize and lap
        // choice the same on every run.
        MathUtils.random.setSeed(seed);
        host.tap(button);
        // The button turns grey while a draw runs; following during this wait catches the light's
        // first steps.
        assertTrue("draw starts", host.until(() -> {
            follow.run();
            return button.getColor().equals(Color.GRAY);
        }, 1000));
        // A back press during the draw must be ignored, which the state check after the draw
        // confirms.
        host.press(GameHost.find("btnBack"));
        // Up to 15000 ms covers three laps plus the walk to the prize.
        assertTrue("draw ends", host.until(() -> {
            follow.run();
            return button.getColor().equals(Color.WHITE);
        }, 15000));
        assertSame("no touch while drawing", ChouJiangState.getInstance(), GameHost.state());
        return slots;
    }

    /** The light's steps for three laps from slot 1 and on to the prize's slot. */
    private static List<Integer> steps(int prizeSlot) {
        List<Integer> slots = new ArrayList<>();
        // i % 8 + 1 starts the list at slot 2 and wraps 8 to 1; for prize slot 2 the loop makes 25
        // steps, and the last one, i = 25, gives 25 % 8 + 1 = 2.
        for (int i = 1; i <= 3 * 8 + prizeSlot - 1; i++) slots.add(i % 8 + 1);
        return slots;
    }

    /** The slot (mcBg_N) the light is on, or 0. */
    private static int slot(Actor light) {
        for (int i = 1; i <= 8; i++) {
            Actor bg = ChouJiangWnd.getInstance().findActor("mcBg_" + i);
            // The light stands 2 left of and 18 above its slot's background; floats are compared
            // exactly, so a light between slots gives 0.
            if (light.getX() == bg.getX() - 2 && light.getY() == bg.getY() + 18) return i;
        }
        return 0;
    }

    /** The image of the prize banner on show, or null. */
    private static String banner() {
        for (Actor a : ChouJiangWnd.getInstance().getChildren()) {
            // Only the first ScrollTextSprite is read; its first child is the banner image.
            if (a instanceof ScrollTextSprite) return ((Sprite_m) ((ScrollTextSprite) a).getChildren().first()).getTextureFilePath();
        }
        return null;
    }

    /** Taps the actor and answers the pay window it opens, then closes that window. */
    private static String offer(GameHost host, Actor actor) {
        host.tap(actor);
        // Waits for the window to finish opening (no actions left), so the name read next belongs
        // to the window that settled.
        host.until(() -> GameHost.payWindow() != null && PayConstantWnd.getInstance().getActions().size == 0, 2000);
        String shown = GameHost.payWindow();
        host.tap(GameHost.find("btnClose"));
        // The window must be gone before the next offer is tapped.
        assertTrue(host.until(() -> GameHost.payWindow() == null, 2000));
        return shown;
    }
}
