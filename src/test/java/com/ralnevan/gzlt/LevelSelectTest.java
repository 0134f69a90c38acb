package com.ralnevan.gzlt;

import android.content.Context;

import com.Velnenor.phoneGame.UI.xianguan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xianguan.SceneItem;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.plugins.display.SeriesSprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TreeMap;

import static com.ralnevan.gzlt.LevelScreen.*;
import static org.junit.Assert.*;

/** Welcome -> level select: pages, level states, locked-level offer, difficulty, back, and a level to mecha select. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
    @Test
    public void levelSelectPagesThroughLevelsAndStartsOne() {
        // The data is seeded before start so the game reads it at launch. It is the same file as
        // GameHost.prefs(). maxScene 16 opens page 1 (levels 9..16). Level 9 should show 3 stars
        // and S, and level 15 1 star and C.
        RuntimeEnvironment.getApplication().getSharedPreferences("htpyGameSavaer71", Context.MODE_PRIVATE).edit()
                .putInt("maxScene", 16).putInt("gold", 1234).putInt("sceneStar9", 3).putInt("sceneLevel9", 4)
                .putInt("sceneStar15", 1).putInt("sceneLevel15", 1).commit();
        GameHost host = GameHost.startAtWelcome().tap("btnClose");
        enter(host);

        waitPage(host, 1);
        assertEquals("the page of the unlocked level 16 opens", Arrays.asList(9, 10, 11, 12, 13, 14, 15, 16),
                readingOrder());
        TreeMap<Integer, SceneItem> items = items();
        assertEquals("3 S", look(items.get(9)));
        assertEquals("0", look(items.get(10)));
        assertEquals("1 C", look(items.get(15)));
        assertEquals("0 marker", look(items.get(16)));
        SeriesSprite gold = null;
        for (Actor a : SceneChangeWnd.getInstance().getChildren()) {
            if (a instanceof SeriesSprite) gold = (SeriesSprite) a;
        }
        // Four digits in an 80-wide row make 20 each. Centred at 290, the row starts at 290 - 40 =
        // 250.
        assertEquals("four a-digits of gold, centred at 290", 250, gold.getX(), 0.5);
        assertEquals(80, gold.getWidth(), 0.5);

        host.tap(RIGHT_X, ARROW_Y);
        waitPage(host, 2);
        assertEquals("0 lock", look(items().get(17)));
        // A right-to-left swipe moves to the next page.
        host.swipe(450, 500, 150, 500);
        waitPage(host, 3);
        host.tap(LEFT_X, ARROW_Y);
        waitPage(host, 2);

        host.tap(items().get(20));
        assertTrue("a locked level offers its unlock",
                host.until(() -> "payUnlockLevel".equals(GameHost.payWindow()), 1000));
        // The wait lets the offer's opening animation finish before its close button is tapped.
        host.run(400).tap(((Group) GameHost.find("payUnlockLevel")).findActor("btnClose"));
        assertTrue(host.until(() -> GameHost.payWindow() == null, 1000));

        // Difficulty 3 is open because levels past 1 are unlocked; a new player has it closed.
        host.tap(star(3));
        assertEquals("difficulty 3 chosen", 3, GuanDataMgr.getInstance().getCurrStar());

        host.tap(GameHost.find("btnBack")).waitFor(ProloadState.getInstance());
        host.settle().tap("btnClose");
        enter(host);
        // Level select reopens on the page last shown, not on the page of maxScene.
        waitPage(host, 2); // the page left is kept
        // A left-to-right swipe moves to the previous page.
        host.swipe(150, 500, 450, 500);
        waitPage(host, 1);
        host.tap(items().get(9)).waitFor(FortChangeState.getInstance());
        assertEquals("the tapped level is the current one", 9, GuanDataMgr.getInstance().getCurrSceneId());
        // The chosen difficulty survives leaving level select and coming back.
        assertEquals(3, GuanDataMgr.getInstance().getCurrStar());
    }
}
