/*
 * Starts the game with GameHost.start and checks the show level from the manifest and the loading
 * state with its clip. It also checks that the config gives 32 scenes and that default gold is
 * 100. It then waits for the welcome state and checks its screen, its four named actors, the gift
 * button and the daily offer.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.ProLoadingWnd;
import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.UI.WeColmeWnd;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.gameState.GameLoadingState;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.display.MovieClip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** AndroidLauncher starts as Android starts it and the game boots to its welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    @Test
    public void bootsThroughTheLoadingClipToTheWelcomeScreen() {
        GameHost host = GameHost.start();
        assertEquals("show level from the manifest's qd", 20, GameValue.mSensitiveInfoVer);
        assertSame(GameLoadingState.getInstance(), phoneGame.getInstance().getGameState());
        // The clip must be the loading window's first child.
        assertTrue("loading clip plays", ProLoadingWnd.getInstance().getChildren().first() instanceof MovieClip);
        assertEquals("config read", 32, GuanDataMgr.getInstance().getMaxSceneId());
        assertEquals("saved data read (defaults)", 100, GameValue.gold);

        host.waitFor(ProloadState.getInstance());
        assertNull("loading screen gone", ProLoadingWnd.getInstance().getStage());
        assertNotNull(WeColmeWnd.getInstance().getStage());
        for (String name : new String[]{"btnEnter", "btnKeji", "mLogo", "btnHelp"}) {
            assertNotNull(name, WeColmeWnd.getInstance().findActor(name));
        }
        assertNotNull("gift button", TuHaoGift.getInstance().getStage());
        assertEquals("daily offer", "payGiftLogin", GameHost.payWindow());
        // The offer still stands after 500 ms of running, so it does not close by itself.
        host.run(500);
        assertEquals("payGiftLogin", GameHost.payWindow());
        // Prints one summary line to standard output for the run log.
        System.out.println("AndroidLauncher reached the welcome screen (" + phoneGame.getInstance().getGameState()
                .getClass().getSimpleName() + ", show level " + GameValue.mSensitiveInfoVer + ", gold " + GameValue.gold
                + ", offer " + GameHost.payWindow() + ")");
    }
}
