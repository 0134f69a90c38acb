/*
 * Drives the running game with GameHost taps and back presses and asserts the state reached after
 * each one. It covers level select, the lottery, mecha select, tech and finally the welcome
 * screen. Each route starts at welcome, where the pay window that opens on arrival is closed
 * before the next tap.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.UI.ChooseFortWnd;
import com.Velnenor.phoneGame.UI.FortItem;
import com.Velnenor.phoneGame.UI.LoadingWnd;
import com.Velnenor.phoneGame.UI.xianguan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xianguan.SceneItem;
import com.Velnenor.phoneGame.gameState.ChouJiangState;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.gameState.KejiState;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.plugins.display.Button_m;
import com.lyhtgh.pay.SdkPayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;


import static org.junit.Assert.*;

/** The back key on each menu screen does what its state's gameStateEsc says; on the welcome screen it quits. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    @Test
    public void backKeyLeavesEachMenuScreenItsOwnWay() {
        GameHost host = GameHost.startAtWelcome().closePayWindow();

        // Enter goes through loading to level select, while the back press that follows needs no
        // loading.
        host.tap("btnEnter").throughLoading(SceneChangeState.getInstance());
        host.back();
        assertSame("level select -> welcome at once", ProloadState.getInstance(), GameHost.state());
        // No loading window stays on stage after that return.
        assertNull(LoadingWnd.getInstance().getStage());
        host.closePayWindow();

        host.tap("btnEnter").throughLoading(SceneChangeState.getInstance());
        // Scene 1, then fort 5, then the first Button_m in the mecha window lead through loading
        // to the lottery.
        host.tap(GameHost.findIn(SceneChangeWnd.getInstance(), SceneItem.class, i -> i.getSceneId() == 1))
                .throughLoading(FortChangeState.getInstance());
        host.tap(GameHost.findIn(ChooseFortWnd.getInstance(), FortItem.class, i -> i.getFortId() == 5));
        host.tap(GameHost.findIn(ChooseFortWnd.getInstance(), Button_m.class, b -> true))
                .throughLoading(ChouJiangState.getInstance());
        host.back();
        assertSame("lottery -> the screen before it", FortChangeState.getInstance(), GameHost.state());
        // Back from mecha select loads level select, and the next back waits for welcome.
        host.back().throughLoading(SceneChangeState.getInstance());
        host.back().waitFor(ProloadState.getInstance()).closePayWindow();

        host.tap("btnKeji").throughLoading(KejiState.getInstance());
        host.back();
        assertSame("tech -> welcome at once", ProloadState.getInstance(), GameHost.state());
        host.closePayWindow();

        // Back with nothing open on welcome shuts down billing and kills the process.
        host.back();
        assertFalse("billing shut down", SdkPayServer.getInstance().isInited());
        assertTrue("process killed", ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
