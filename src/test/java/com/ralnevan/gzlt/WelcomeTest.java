/*
 * Starts at the welcome screen with the pay window closed and taps its buttons in turn: sound
 * twice, help open and shut, the tuhao gift, then each of the three ways on, coming back to the
 * welcome screen after each. Last it shows the tip popup and times how long it takes to hide
 * itself.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.UI.AutioOptionUI;
import com.Velnenor.phoneGame.UI.HelpWnd;
import com.Velnenor.phoneGame.UI.PromptUI;
import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.gameState.ChouJiangState;
import com.Velnenor.phoneGame.gameState.KejiState;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.gameState.IGameState;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.audio.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The welcome screen's buttons (sound, help, gift, the three ways on) and the tip popup. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Test
    public void welcomeButtonsDoWhatTheySay() {
        GameHost host = GameHost.startAtWelcome().closePayWindow();

        // The sound toggle is taken as the first child of the audio options, so a change in child
        // order breaks this line.
        Sprite_m sound = (Sprite_m) AutioOptionUI.getInstance().getChildren().first();
        Music music = ResourceManager.getAudioM().getMusicFromAssets(AudioPlayer.MAIN_BG_MUSIC);
        assertTrue(music.isPlaying());
        // The first tap turns music off and swaps the icon to sygb.png; the second turns it back
        // on with sy.png.
        host.tap(sound).settle();
        assertFalse(AudioPlayer.getInstance().mMusicState);
        assertEquals("sygb.png", sound.getTextureFilePath());
        assertFalse(music.isPlaying());
        host.tap(sound).settle();
        assertTrue(AudioPlayer.getInstance().mMusicState);
        assertEquals("sy.png", sound.getTextureFilePath());
        assertTrue(music.isPlaying());

        host.tap("btnHelp").settle();
        assertNotNull("help open", HelpWnd.getInstance().getStage());
        host.tap(HelpWnd.getInstance().findActor("btnClose")).settle();
        assertNull("help closed", HelpWnd.getInstance().getStage());

        // Tapping the gift opens the payTuHao window, which is closed before moving on.
        host.tap(TuHaoGift.getInstance()).settle();
        assertEquals("payTuHao", GameHost.payWindow());
        host.closePayWindow();

        // Each row pairs a button name with the state it should load; after going through loading,
        // the test goes back, waits for ProloadState and closes the pay window so every way starts
        // from the same screen.
        for (Object[] way : new Object[][]{{"btnEnter", SceneChangeState.getInstance()},
                {"btnKeji", KejiState.getInstance()}, {"hyLuckBtn", ChouJiangState.getInstance()}}) {
            host.tap((String) way[0]).throughLoading((IGameState) way[1]);
            host.back().waitFor(ProloadState.getInstance()).closePayWindow();
        }

        PromptUI tip = PromptUI.getInstance();
        tip.show();
        host.settle();
        assertSame("tip shows", UIManager.getInstance().getTipLay(), tip.getParent());
        // The clock is read after settle, so the time measured runs from when the tip sits on the
        // tip layer.
        long shown = System.currentTimeMillis();
        assertTrue(host.until(() -> tip.getParent() == null, 4000));
        // 2200 ms with a tolerance of 350 accepts hiding anywhere from 1850 to 2550 ms after
        // showing.
        assertEquals("tip hides itself after 2 s", 2200, System.currentTimeMillis() - shown, 350);
    }
}
