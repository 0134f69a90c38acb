/*
 * Walks the mecha select window. The save is seeded with 1520 gold and fort 1 at level 9, and the
 * window is entered through level select. The test checks the preview, title and selected frames,
 * the stat bars, and gold upgrades and buys, following the gold down to 0 step by step. Pay offers
 * are paid through pay(). The test then leaves to level select, into the lucky draw, and into a
 * fight with the chosen fort. The host and wnd fields are set at the start of the test and read by
 * every helper, so no helper may run before them.
 */
package com.ralnevan.gzlt;

import android.content.Context;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.ChooseFortWnd;
import com.Velnenor.phoneGame.UI.FortItem;
import com.Velnenor.phoneGame.UI.xianguan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xianguan.SceneItem;
import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.gameState.ChouJiangState;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.gameState.GameState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lyhtgh.pay.SdkPayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.*;

/** Mecha select: choosing, buying and upgrading forts, then leaving for the fight or level select. */
@RunWith(RobolectricTestRunner.class)
public class MechaSelectTest {
    private GameHost host;
    private ChooseFortWnd wnd;

    @Test
    public void choosesBuysAndUpgradesFortsThenFights() {
        // These values go into the save before the game starts, so the window opens with fort 1 at
        // level 9 and 1520 gold.
        RuntimeEnvironment.getApplication().getSharedPreferences("htpyGameSavaer71", Context.MODE_PRIVATE).edit()
                .putInt("gold", 1520).putInt("fortLevel1", 9).commit();
        host = GameHost.startAtWelcome();
        host.tap("btnClose");
        host.tap("btnEnter").waitFor(SceneChangeState.getInstance());
        enterFromLevelSelect();
        wnd = ChooseFortWnd.getInstance();

        // fort 1, in use, at level 9 of 10: attack 60 (next 65), speed 156 (next 148)
        assertShows(1, "t1.png");
        // At level 9 each current bar is shorter than its next bar; at the top level both match
        // the next width, as the check after the upgrade shows.
        assertBars(76, 82, 130, 137);
        assertEquals(Color.WHITE, named("btnLv").getColor());
        // Going from level 9 to 10 costs 540, which leaves 980.
        host.tap("btnLv").settle();
        assertEquals(10, GameValue.getFortLevel(1));
        assertEquals(1520 - 540, GameValue.gold);
        assertFalse("max level: no upgrade", named("btnLv").isVisible() || named("btnLvMax").isVisible());
        assertNotNull("max-level badge", sprite("yimanji.png"));
        assertBars(82, 82, 137, 137);

        select(2);
        assertShows(2, "t2.png");
        assertFalse("not owned: buy, no upgrade", named("btnLv").isVisible());
        // Fort 2 is bought with gold: 980 - 300 = 680.
        host.tap(sprite("zbpaotai.png")).settle();
        assertEquals(1, GameValue.getFortLevel(2));
        assertEquals(980 - 300, GameValue.gold);
        assertTrue(named("btnLv").isVisible());

        select(3);
        // Fort 3 costs 600, which leaves 80, less than its 100 upgrade.
        host.tap(sprite("zbpaotai.png")).settle();
        assertEquals(1, GameValue.getFortLevel(3));
        assertEquals(680 - 600, GameValue.gold);
        assertEquals("80 gold is short of 100", Color.GRAY, named("btnLv").getColor());
        host.tap("btnLv").settle();
        assertNull("a greyed upgrade takes no press", GameHost.payWindow());
        assertEquals(1, GameValue.getFortLevel(3));
        // The max-level button opens a pay offer instead of spending gold.
        host.tap("btnLvMax").settle();
        assertEquals("payJiJiaUpMax", GameHost.payWindow());
        pay();
        assertEquals("max-level offer bought", 10, GameValue.getFortLevel(3));
        assertNotNull(sprite("yimanji.png"));

        select(2);
        // Fort 2's next upgrade costs exactly the 80 left.
        assertEquals("80 gold pays 80", Color.WHITE, named("btnLv").getColor());
        // Two presses before the frame runs: the first spends all 80, and the second, at 0 gold,
        // opens the gold offer.
        host.press(named("btnLv")).press(named("btnLv")).frames(1).settle();
        assertEquals("the first press upgrades", 2, GameValue.getFortLevel(2));
        assertEquals(0, GameValue.gold);
        assertEquals("the second finds the gold short", "payGiftGold", GameHost.payWindow());
        host.closePayWindow();

        select(4);
        assertEquals(835, sprite("t4.png").getY(), 0);
        // Fort 4 takes no gold; its buy button opens its pay offer.
        host.tap(sprite("zbpaotai.png")).settle();
        assertEquals("payGetJiJia4", GameHost.payWindow());
        pay();
        assertEquals("bought with pay 17", 1, GameValue.getFortLevel(4));

        // After leaving and coming back, the window selects fort 1, the one in use, again.
        host.tap("btnBack").waitFor(SceneChangeState.getInstance());
        enterFromLevelSelect();
        assertShows(1, "t1.png");

        select(5);
        // Fort 5's buy button leads to the lucky draw; back returns to mecha select.
        host.tap(sprite("zbpaotai.png")).waitFor(ChouJiangState.getInstance());
        host.back().waitFor(FortChangeState.getInstance());

        select(2);
        // Fighting with fort 2 selected makes it the current fort.
        host.tap("btnFight").waitFor(GameState.getInstance());
        assertEquals(2, FortDataMgr.getInstance().getCurrFortId());
    }

    private void enterFromLevelSelect() {
        // Settling first lets level select finish opening before its scene 1 item is tapped.
        host.settle();
        host.tap(GameHost.findIn(SceneChangeWnd.getInstance(), SceneItem.class, a -> a.getSceneId() == 1))
                .waitFor(FortChangeState.getInstance()).settle();
    }

    private void pay() {
        // Paid answers are switched on only for this one confirm and off again, so later orders
        // are answered unpaid.
        SdkPayServer.getInstance().setAnswerPaid(true);
        // The extra frames let the paid answer reach the game and be credited before the checks.
        host.tap("btnGetAward").settle().frames(3);
        SdkPayServer.getInstance().setAnswerPaid(false);
    }

    private void select(int id) {
        host.tap(item(id));
    }

    /** The fort's preview clip (only one), title and selected frame are on show. */
    private void assertShows(int id, String title) {
        assertEquals(id, wnd.getSelectId());
        Actor clip = GameHost.findIn(wnd, MovieClip.class, a -> true);
        assertEquals("yulan_jiqian" + id, clip.getName());
        // The preview's parent holds just this clip, so changing forts replaces the preview and
        // never stacks a second one.
        assertEquals("one preview", 1, clip.getParent().getChildren().size);
        assertNotNull("title", sprite(title));
        for (int i = 1; i <= 5; i++) {
            // Child 1 of each FortItem is its selected frame; it may show only on the selected id.
            assertEquals("selected frame of item " + i, i == id, item(i).getChildren().get(1).isVisible());
        }
    }

    /** Mask widths of the bars in the window's order: next attack, attack, next speed, speed. */
    private void assertBars(int attack, int attackNext, int speed, int speedNext) {
        // The expected widths are reordered to match the window's child order.
        int[] want = {attackNext, attack, speedNext, speed};
        int i = 0;
        for (Actor a : wnd.getChildren()) {
            // The bars are the window's Sprite_m children whose texture starts with "jyan"; i
            // counts them, and exactly four must be found.
            if (a instanceof Sprite_m && ((Sprite_m) a).getTextureFilePath().startsWith("jyan")) {
                assertEquals("bar " + i, want[i++], ((Sprite_m) a).getMask().width, 0);
            }
        }
        assertEquals(4, i);
    }

    private Actor named(String name) {
        return wnd.findActor(name);
    }

    private Sprite_m sprite(String texture) {
        // Only direct children of the window match, so the same texture inside a FortItem is not
        // picked up.
        return GameHost.findIn(wnd, Sprite_m.class, a -> a.getParent() == wnd && texture.equals(a.getTextureFilePath()));
    }

    private FortItem item(int id) {
        return GameHost.findIn(wnd, FortItem.class, a -> a.getFortId() == id);
    }
}
