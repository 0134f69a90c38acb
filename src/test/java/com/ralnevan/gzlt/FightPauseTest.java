/*
 * Starts level 1 on difficulty 1 and waits for the wave to move, then checks three things. An app
 * pause and resume keeps the menu music off during the fight. The top bar's pause button and the
 * back key each stop the fight under the pause window. `assertPaused` checks that monsters stand
 * still and that a drag does not aim. Continue lets the fight move and aim again, and exit loads
 * out of the fight, clearing the monsters and the fight state.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.UI.ZantingWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.phoneGame.scene.JinduTiaoUI;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The pause button and the back key stop the fight under the pause window; continue goes on, exit leaves; the app paused and resumed keeps the fight's music. */
@RunWith(RobolectricTestRunner.class)
public class FightPauseTest {
    @Test
    public void pauseStopsTheFightUntilContinueOrExit() {
        GameHost.prefs().edit().putInt("mIsGetNewbieGift", 1).commit();
        GameHost host = GameHost.startAtWelcome().closePayWindow();
        LevelScreen.enter(host);
        FightScreen.fightFromLevelSelect(host, 1, 1);
        Monster monster = CharacterManager.getInstance().getMonsters().get(0);
        // Waiting until the first monster is below y 1000 ensures the wave is moving, so the later
        // y comparisons can detect both motion and standstill.
        assertTrue("the wave walks", host.until(() -> monster.getY() < 1000, 4000));
        // The activity controller pauses and resumes the app as if it went to the background and
        // came back.
        host.controller.pause().resume();
        host.frames(2);
        assertFalse("the app's resume keeps the menu music off in the fight",
                ResourceManager.getAudioM().getMusicFromAssets(AudioPlayer.MAIN_BG_MUSIC).isPlaying());

        // The pause button is the top bar's private `_mZanting`, read through `GameHost.field`.
        host.tap(GameHost.<Actor>field(JinduTiaoUI.getInstance(), "_mZanting")).settle();
        assertPaused(host, monster);
        // The pause offer sits on top of the pause window and has to be closed before btnContinue
        // can be reached.
        host.closePayWindow().tap("btnContinue").settle();
        assertNull("continue closes the pause window", ZantingWnd.getInstance().getStage());
        float y = monster.getY();
        // After 300 ms of frames the monster's y must be lower than before.
        host.run(300);
        assertTrue("the fight goes on", monster.getY() < y);
        host.swipe(450, 150, 100, 150);
        // A rotation other than 0 after the swipe shows that aiming works again.
        assertNotEquals("and takes aim again", 0, CharacterManager.getInstance().getMainPlayer().getCharacterRotation());

        host.back().settle();
        assertPaused(host, monster);
        // Exit goes through a loading screen into SceneChangeState.
        host.closePayWindow().tap("btnExit").throughLoading(SceneChangeState.getInstance());
        assertNull(ZantingWnd.getInstance().getStage());
        assertTrue("the fight is over", CharacterManager.getInstance().getMonsters().isEmpty());
        assertEquals(0, FightManager.getInstance().mFightState);
    }

    /** The pause window with the pause offer on top; nothing moves and a drag on the field does not aim. */
    private static void assertPaused(GameHost host, Monster monster) {
        assertNotNull("the pause window", ZantingWnd.getInstance().getStage());
        assertEquals("the pause offer on top", "payGiftPause", GameHost.payWindow());
        float y = monster.getY(), aim = CharacterManager.getInstance().getMainPlayer().getCharacterRotation();
        // The drag crosses the field, then 300 ms of frames run; both values are compared with
        // zero tolerance.
        host.swipe(100, 150, 450, 150).run(300);
        assertEquals("the monsters stand", y, monster.getY(), 0);
        assertEquals("no aiming while paused", aim, CharacterManager.getInstance().getMainPlayer().getCharacterRotation(), 0);
    }
}
