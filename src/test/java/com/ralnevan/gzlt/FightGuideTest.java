/*
 * Seeds saved preferences (maxScene 8, the newbie gift taken, 20 skill-1 charges, fort 4 at level
 * 1) and starts at welcome. It then plays star-1 fights on levels 1, 4 and 8. At each guide it
 * checks the line picture, the wave, that monsters hold still, and what a screen tap or an icon
 * tap does. The helpers treat fight state 2 as monsters walking and 3 as the fight's end, and they
 * read private UI fields through GameHost.field.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.JiesuanWinWnd;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.phoneGame.scene.JinduTiaoUI;
import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

/**
 * On star 1 the guides come where FightManager and GuideManager put them: level 1 after waves 2
 * and 6 are cleared, level 4 and level 8 five seconds into waves 4 and 6. Each pauses the fight
 * and goes on with it on its taps. Waves are cleared with skill 1.
 */
@RunWith(RobolectricTestRunner.class)
public class FightGuideTest {
    @Test
    public void guidesComeOnStarOneAndGoOnTheirTaps() {
        // guide 1 leaves fort 4 chosen on mecha select: own it, so btnFight fights
        GameHost.prefs().edit().putInt("maxScene", 8).putInt("mIsGetNewbieGift", 1).putInt("daZhaoNum1", 20)
                .putInt("fortLevel4", 1).commit();
        GameHost host = GameHost.startAtWelcome().closePayWindow();
        LevelScreen.enter(host);
        FightScreen.fightFromLevelSelect(host, 1, 1);
        // Two cleared waves bring the first level-1 guide, jc1.png, in wave 112.
        clearWaves(host, 2);
        assertGuide(host, "jc1.png", 112);
        host.tap(270, 665);
        assertEquals("guide 1 has a second line", "jc2.png", word());
        host.tap(270, 665);
        assertNull("and closes on the second tap", GuideWnd.getInstance().getStage());
        assertEquals("the player now has fort 4", 4, CharacterManager.getInstance().getMainPlayer().getData().mId);
        // Four more waves bring the second level-1 guide, jc3.png, in wave 116.
        clearWaves(host, 4);
        assertGuide(host, "jc3.png", 116);
        host.tap(270, 665);
        assertNull(GuideWnd.getInstance().getStage());
        // With the last guide closed, the fight reaches state 3 within a second.
        assertTrue("the fight goes on to its end", host.until(() -> FightManager.getInstance().mFightState == 3, 1000));
        leave(host);

        FightScreen.fightFromLevelSelect(host, 4, 1);
        host.closePayWindow();
        clearWaves(host, 3);
        // The clock starts when boss wave 414 begins walking, and the guide may only show after
        // about 4.5 s.
        long walks = startOfWave(host, 414);
        assertTrue(host.until(() -> GuideWnd.getInstance().getStage() != null, 7000));
        assertTrue("five seconds into the boss wave", System.currentTimeMillis() - walks > 4500);
        assertGuide(host, "jc4.png", 414);
        // The first monster is kept, so the check below can see skill 2 take exactly 1000 from its
        // full HP.
        Monster boss = CharacterManager.getInstance().getMonsters().get(0);
        host.tap(270, 665);
        assertNotNull("guide 3 waits for its icon", GuideWnd.getInstance().getStage());
        // Only the private _mIcon closes this guide, and settle lets the cast play out.
        host.tap(GameHost.<Actor>field(GuideWnd.getInstance(), "_mIcon")).settle();
        assertNull(GuideWnd.getInstance().getStage());
        assertNotNull("the icon casts skill 2", GameHost.find("daZhao2"));
        assertEquals("for free", 0, GameValue.daZhaoNum2);
        assertTrue(host.until(() -> boss.mHp == boss.getData().mMaxHp - 1000, 2000));
        leave(host);

        FightScreen.fightFromLevelSelect(host, 8, 1);
        host.closePayWindow();
        // Five cleared waves on level 8, then boss wave 816 gets the same five-second check.
        clearWaves(host, 5);
        walks = startOfWave(host, 816);
        assertTrue(host.until(() -> GuideWnd.getInstance().getStage() != null, 7000));
        assertTrue("five seconds into the boss wave", System.currentTimeMillis() - walks > 4500);
        assertGuide(host, "jc5.png", 816);
        // Charges are read before the icon tap, so a free cast shows up as an unchanged count.
        int charges = GameValue.daZhaoNum1;
        host.tap(GameHost.<Actor>field(GuideWnd.getInstance(), "_mIcon")).settle();
        assertNull(GuideWnd.getInstance().getStage());
        assertEquals("the icon casts skill 1 for free", charges, GameValue.daZhaoNum1);
        // The win window's next button is read now and then waited on until it reaches the stage.
        Actor next = GameHost.field(JiesuanWinWnd.getInstance(), "_mbtnNext");
        assertTrue("which clears the last wave: a win", host.until(() -> next.getStage() != null, 5000));
    }

    /** Clears that many waves with skill 1, each once all its monsters are on the field. */
    private static void clearWaves(GameHost host, int waves) {
        // The skill-1 button comes from WorldScene's private field.
        Actor skill1 = GameHost.field(WorldScene.getInstance(), "_mBtnDaZhao");
        for (int i = 0; i < waves; i++) {
            int wave = wave();
            // Ready means fight state 2 with every monster's y under 960.
            assertTrue(host.until(() -> FightManager.getInstance().mFightState == 2
                    && CharacterManager.getInstance().getMonsters().stream().allMatch(m -> m.getY() < 960), 5000));
            host.tap(skill1);
            // A wave is done when its id changes, a guide opens or the fight ends, whichever comes
            // first within 3 s. The guide case lets the caller stop at it.
            assertTrue("wave " + wave + " cleared", host.until(() -> wave() != wave
                    || GuideWnd.getInstance().getStage() != null || FightManager.getInstance().mFightState == 3, 3000));
        }
    }

    private static int wave() {
        // The current wave's id, which every wave check in this test compares.
        return FightManager.getInstance().getCurrWave().mId;
    }

    /** Waits until that wave's monsters start walking; answers when. */
    private static long startOfWave(GameHost host, int wave) {
        assertTrue(host.until(() -> wave() == wave && FightManager.getInstance().mFightState == 2, 5000));
        // Wall-clock time once the wave is walking; the callers compare it with when the guide
        // appears.
        return System.currentTimeMillis();
    }

    private static String word() {
        // The guide's current line picture, read from its private _mWord sprite.
        return GameHost.<Sprite_m>field(GuideWnd.getInstance(), "_mWord").getTextureFilePath();
    }

    /** The guide shows that line in that wave, and the fight stands still under it. */
    private static void assertGuide(GameHost host, String line, int wave) {
        assertNotNull("a guide", GuideWnd.getInstance().getStage());
        assertEquals(line, word());
        List<Float> ys = monsterYs();
        // Half a second of running must change neither the wave nor any monster's y.
        host.run(500);
        assertEquals("the fight is paused in wave " + wave, wave, wave());
        assertEquals(ys, monsterYs());
    }

    private static List<Float> monsterYs() {
        // Monster y values in list order, so the equality check also needs the same count and
        // order.
        return CharacterManager.getInstance().getMonsters().stream().map(Monster::getY).collect(Collectors.toList());
    }

    /** Pause, close the pause offer, exit to level select. */
    private static void leave(GameHost host) {
        host.tap(GameHost.<Actor>field(JinduTiaoUI.getInstance(), "_mZanting")).closePayWindow();
        // Exit waits for the level-select state, so the next fightFromLevelSelect starts from
        // there.
        host.tap("btnExit").waitFor(SceneChangeState.getInstance());
    }
}
