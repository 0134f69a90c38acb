/*
 * Seeds the preferences with a saved game whose first launch lies three days and one second back,
 * starts at the welcome screen and checks that each stored value reaches GameValue and the welcome
 * window. It then changes gold and a fort level in memory, runs the host for 6.5 s and expects the
 * preferences to hold the new values. Last it lowers mRecentlyGameTime and reloads, expecting
 * today's award flag to be cleared.
 */
package com.ralnevan.gzlt;

import android.content.SharedPreferences;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.UI.WeColmeWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Progress goes to the preferences and a start reads it back. */
@RunWith(RobolectricTestRunner.class)
public class SaveRestoreTest {
    /**
     * Milliseconds in a day, 24 × 3600 × 1000 = 86,400,000; the L keeps the product in long
     * arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void savedProgressIsReadAtStartAndSavedAgain() {
        SharedPreferences prefs = GameHost.prefs();
        // Three whole days since mFirstTime match the stored mRecentlyGameTime of 3, which the
        // test expects to count as the same day; the extra second puts the gap just past the
        // three-day mark.
        prefs.edit().putLong("mFirstTime", System.currentTimeMillis() - 3 * DAY - 1000).putInt("mRecentlyGameTime", 3)
                .putInt("mIsGetTodayAward", 1).putInt("gold", 777).putInt("maxScene", 5)
                .putInt("sceneStar1", 3).putInt("sceneLevel1", 4).putInt("fortLevel2", 3).putInt("keji2", 2)
                .putInt("mAwardTimes", 12).putInt("mFreeReviveTimes", 2).putInt("daZhaoNum1", 4)
                .putInt("mIsHaveTuhao", 1).commit();

        GameHost host = GameHost.startAtWelcome();
        assertEquals(777, GameValue.gold);
        assertEquals(5, GameValue.maxScene);
        assertEquals(3, GameValue.getSceneStar(1));
        assertEquals(4, GameValue.getSceneLevel(1));
        // fortLevel1 is never stored, yet level 1 is expected for it.
        assertEquals(1, GameValue.getFortLevel(1));
        assertEquals(3, GameValue.getFortLevel(2));
        assertEquals(2, GameValue.getInstance().getKejiLevelById(2));
        assertEquals(2, GameValue.mFreeReviveTimes);
        assertEquals(4, GameValue.daZhaoNum1);
        assertEquals("today's flag kept on the same day", 1, GameValue.mIsGetTodayAward);

        assertNull("the tuhao flag hides the gift button", TuHaoGift.getInstance().getStage());
        SeriesSprite draws = null;
        for (Actor a : WeColmeWnd.getInstance().getChildren()) {
            // The draw counter is picked out by its x of 313; if no child matches, draws stays
            // null and the next assert fails.
            if (a instanceof SeriesSprite && a.getX() == 313) draws = (SeriesSprite) a;
        }
        assertNotNull(draws);
        // mAwardTimes 12 gives two digits, 36 wide in all, within 0.5.
        assertEquals("two g-digits for 12 draws", 36, draws.getWidth(), 0.5);

        GameValue.gold = 555;
        GameValue.setFortLevel(3, 2);
        // 6500 ms runs past the periodic save, so the in-memory changes should reach the
        // preferences without any other call.
        host.run(6500);
        assertEquals("periodic save", 555, prefs.getInt("gold", 0));
        assertEquals(2, prefs.getInt("fortLevel3", 0));
        // sceneStar1 was not changed in memory and is expected still at 3 after the save.
        assertEquals(3, prefs.getInt("sceneStar1", 0));

        prefs.edit().putInt("mRecentlyGameTime", 2).commit();
        // Reloads without a restart; mFirstTime is still three days back, so a stored 2 no longer
        // matches the elapsed days.
        GameValue.getInstance().getPreferencesData();
        assertEquals("a new day clears today's flag", 0, GameValue.mIsGetTodayAward);
    }
}
