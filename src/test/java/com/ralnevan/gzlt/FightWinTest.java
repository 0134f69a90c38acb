/*
 * Plays level 2 on difficulty 3 until both waves are shot down, then checks the win window. It
 * verifies the grade derived from the base's blood left, the blood, gold and reward digits, and
 * that gold, progress, star and grade level are updated both in GameValue and in the saved
 * preferences. Then a quick double press on "next" leads once to mecha select for level 3, leaving
 * no queued press behind.
 */
package com.ralnevan.gzlt;

import android.content.SharedPreferences;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.ChooseFortWnd;
import com.Velnenor.phoneGame.UI.JiesuanHpGold;
import com.Velnenor.phoneGame.UI.JiesuanWinWnd;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ralnevan.gzlt.FightScreen.*;
import static org.junit.Assert.*;

/** Level 2 on difficulty 3 played through: the win window grades it, progress and gold are saved, "next" opens level 3, once for two quick taps. */
@RunWith(RobolectricTestRunner.class)
public class FightWinTest {
    @Test
    public void clearingTheLastWaveWinsGradesSavesAndGoesToTheNextLevel() {
        SharedPreferences prefs = GameHost.prefs();
        // Starting gold 500, fort 1 at level 10 (570 blood), and tech 4 at level 2 for +20% gold.
        prefs.edit().putInt("maxScene", 2).putInt("gold", 500).putInt("fortLevel1", 10).putInt("keji4", 2).commit();
        GameHost host = GameHost.startAtWelcome().tap("btnClose");
        toMechaSelect(host, 2, 3);
        fight(host);
        closePay(host); // the newbie offer
        JiesuanWinWnd win = JiesuanWinWnd.getInstance();
        // State 3 is the won fight after the last wave.
        assertTrue("both waves shot down", playUntil(host, () -> FightManager.getInstance().mFightState == 3, 30000));
        release(host);
        // The win window shows after a delay of up to 2.5 s.
        assertNull("the result shows after a pause", win.getStage());
        assertTrue(host.until(() -> win.getStage() != null, 2500));
        assertTrue("its clip plays, then the next level button shows",
                host.until(() -> image(win, "xiaguananniu.png") != null, 2000));

        int hp = CharacterManager.getInstance().getMainPlayer().mHp;
        // The blood left is an integer percent; for example, 400 blood gives 400 * 100 / 570 = 70,
        // which is grade A.
        int rate = hp * 100 / 570; // fort 1 level 10: 570 blood
        String grade = rate <= 30 ? "flashRes_C.png" : rate <= 50 ? "B.png" : rate <= 80 ? "A.png" : "flashRes_S.png";
        assertNotNull("grade " + grade + " for " + rate + "%", image(win, grade));
        int fightGold = FightManager.getInstance().getGold();
        assertTrue(fightGold > 0);
        // Integer division floors the bonus: 37 gold gives 37 + 7 = 44.
        int withTech = fightGold + fightGold * 20 / 100; // tech 4 level 2: +20%
        JiesuanHpGold row = GameHost.findIn(win, JiesuanHpGold.class, r -> true);
        assertEquals("" + rate, GameHost.digits((SeriesSprite) row.getChildren().get(2)));
        assertEquals("" + withTech, GameHost.digits((SeriesSprite) row.getChildren().get(3)));
        // The reward row's fifth child shows resGold divided by 100.
        assertEquals("level 2 star 3 pays resGold 300 (shown /100)", "3", GameHost.digits((SeriesSprite) row.getChildren().get(4)));
        // The win pays the teched gold plus three times it for resGold 300; for example, 44 gives
        // 500 + 44 + 132 = 676.
        int gold = 500 + withTech + withTech * 3;
        assertEquals(gold, GameValue.gold);
        assertEquals(3, GameValue.maxScene);
        assertEquals(3, GameValue.getSceneStar(2));
        // The saved grade level is 4 for S, 3 for A, 2 for B and 1 for C.
        int level = grade.equals("flashRes_S.png") ? 4 : grade.equals("A.png") ? 3 : grade.equals("B.png") ? 2 : 1;
        assertEquals(level, GameValue.getSceneLevel(2));
        assertEquals("saved", gold, prefs.getInt("gold", 0));
        assertEquals(3, prefs.getInt("maxScene", 0));
        assertEquals(3, prefs.getInt("sceneStar2", 0));
        assertEquals(level, prefs.getInt("sceneLevel2", 0));

        Sprite_m next = image(win, "xiaguananniu.png");
        // Both presses land inside one press animation; the checks that follow make sure the level
        // advances only once.
        host.settle().press(next).frames(2).press(next); // a second tap inside the 0.2 s press
        host.waitFor(FortChangeState.getInstance());
        assertNull(win.getStage());
        assertEquals("one level on", 3, GuanDataMgr.getInstance().getCurrSceneId());
        assertEquals("no press left to fire when the next win shows", 0, next.getActions().size);
        // On mecha select, the digit row at x 493 shows the level number.
        SeriesSprite levelNum = GameHost.findIn(ChooseFortWnd.getInstance(), SeriesSprite.class, s -> s.getX() == 493);
        assertEquals("mecha select on level 3", "3", GameHost.digits(levelNum));
    }
}
