/*
 * Starts at the welcome screen with 500 gold and tech levels 2, 1, 3 and 0, opens the tech window
 * and checks its four cards before and after upgrades. One upgrade spends all 500 gold, a second
 * pressed with it finds no gold and opens the gold pay window, gray buttons then do nothing, and
 * btnUp offers the max-all pay window. Last it resets the stored gold and keji1, so the values
 * found after btnBack must come from the save made on leaving.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.LoadingWnd;
import com.Velnenor.phoneGame.UI.keji.KejiSmallUI;
import com.Velnenor.phoneGame.UI.keji.KejiStrongWnd;
import com.Velnenor.phoneGame.gameState.KejiState;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Tech upgrades (kejiWnd), from the welcome screen's btnKeji; costs and bonuses from fy.fz keJiData. */
@RunWith(RobolectricTestRunner.class)
public class TechTest {
    @Test
    public void upgradesCostGoldUpToLevelThreeAndBackSaves() {
        // keji3 at 3 is the top level and keji4 at 0 the bottom, so the cards cover both ends and
        // two middle levels.
        GameHost.prefs().edit().putInt("gold", 500).putInt("keji1", 2).putInt("keji2", 1).putInt("keji3", 3)
                .putInt("keji4", 0).commit();
        GameHost host = GameHost.startAtWelcome();
        host.tap("btnClose");
        host.tap("btnKeji");
        host.waitFor(KejiState.getInstance());
        List<KejiSmallUI> cards = new ArrayList<>();
        // Cards are taken in child order; the split into attack, crit, hp and winGold below
        // assumes that order follows keji1 to keji4, which the levels 2, 3 and 0 checked against
        // them bear out.
        for (Actor a : KejiStrongWnd.getInstance().getChildren()) {
            if (a instanceof KejiSmallUI) cards.add((KejiSmallUI) a);
        }
        assertEquals(4, cards.size());
        // The spring comes to rest where its pull balances the push: x = gravity / spring = 5 / 0.3.
        assertTrue("cards slide in", host.settle().until(() -> cards.stream().allMatch(c -> Math.abs(c.getX() - 16.7) < 0.5), 3000));
        KejiSmallUI attack = cards.get(0), crit = cards.get(1), hp = cards.get(2), winGold = cards.get(3);

        // White means the 500 gold on hand covers the next level's cost.
        assertCard("level 2: next costs 500 for 30%", attack, 2, "500", "30", "20", Color.WHITE);
        // A card at level 0 shows level 1's figures: 100 gold for 10, with 0 in force.
        assertCard("level 0 shows level 1", winGold, 0, "100", "10", "0", Color.WHITE);
        // At the top the cost and next bonus still show level 3's figures, the same 30 as in
        // force, and the button is gray.
        assertCard("level 3 is the top", hp, 3, "500", "30", "30", Color.GRAY);

        // Two upgrades tapped together: the first spends the gold, the second finds it short.
        host.press(upButton(attack)).press(upButton(crit)).run(400);
        // keji1 went from 2 to 3 and gold from 500 to 0, so only the first press was paid for.
        assertEquals(3, GameValue.getInstance().getKejiLevelById(1));
        assertEquals(0, GameValue.gold);
        assertEquals("0", GameHost.digits(GameHost.field(KejiStrongWnd.getInstance(), "_mGoldNum")));
        assertCard("upgraded to the top", attack, 3, "500", "30", "30", Color.GRAY);
        // crit stays at 1: the second press found no gold and opened the gold offer instead.
        assertEquals(1, GameValue.getInstance().getKejiLevelById(2));
        assertEquals("short gold offers gold", "payGiftGold", GameHost.payWindow());
        host.tap("btnClose");
        // Waits up to 2000 ms for the pay window to close before the next taps.
        host.until(() -> GameHost.payWindow() == null, 2000);

        // With 0 gold the 100 that winGold's next level costs cannot be paid, so its button is
        // gray.
        assertEquals("now short of gold", Color.GRAY, upButton(winGold).getColor());
        // Taps one gray card short of gold and one already at the top; neither should upgrade or
        // open a pay window.
        host.tap(upButton(winGold)).tap(upButton(attack)).run(400);
        assertNull("a gray button does nothing", GameHost.payWindow());
        assertEquals(0, GameValue.getInstance().getKejiLevelById(4));
        assertEquals(3, GameValue.getInstance().getKejiLevelById(1));

        // btnUp is the window's own button, not a card's _mBtnUp, and offers to raise all tech at
        // once.
        host.tap("btnUp");
        host.until(() -> GameHost.payWindow() != null, 2000);
        assertEquals("all tech to max", "payKejiMax", GameHost.payWindow());
        host.tap("btnClose");
        host.until(() -> GameHost.payWindow() == null, 2000);

        // Undo what the 6 s autosave wrote, so that only back's own save can write it again.
        GameHost.prefs().edit().putInt("gold", 500).putInt("keji1", 2).commit();
        // Leaving through btnBack is expected to save before the loading window shows.
        host.tap("btnBack");
        assertTrue(host.until(() -> LoadingWnd.getInstance().getStage() != null, 2000));
        // keji1 reads 3 although 2 was written just above, so the save came from leaving.
        assertEquals("saved on the way back", 3, GameHost.prefs().getInt("keji1", 0));
        assertEquals(1, GameHost.prefs().getInt("keji2", 0));
        // The default of -1 tells a saved 0 apart from a missing key.
        assertEquals(0, GameHost.prefs().getInt("gold", -1));
        host.waitFor(ProloadState.getInstance());
    }

    /** Lit stars, the next level's cost and bonus, the bonus in force and the upgrade button's tint. */
    private static void assertCard(String what, KejiSmallUI card, int stars, String cost, String nextBonus,
                                   String bonus, Color button) {
        // Counts visible star sprites by texture; hidden stars are skipped, so a level 2 card
        // counts 2.
        int lit = 0;
        for (Actor a : card.getChildren()) {
            if (a instanceof Sprite_m && "flashRes_xx.png".equals(((Sprite_m) a).getTextureFilePath()) && a.isVisible()) lit++;
        }
        assertEquals(what, stars, lit);
        // Cost, next bonus and bonus in force are read as digit strings from private number
        // fields.
        assertEquals(what, cost, GameHost.digits(GameHost.field(card, "_mGoldNum")));
        assertEquals(what, nextBonus, GameHost.digits(GameHost.field(card, "_mStoNum")));
        assertEquals(what, bonus, GameHost.digits(GameHost.field(card, "_mStoNumLeft")));
        // The button tint tells whether an upgrade can be bought: white when it can, gray at the
        // top or when short of gold.
        assertEquals(what, button, upButton(card).getColor());
    }

    private static Actor upButton(KejiSmallUI card) {
        // The private _mBtnUp field, read by name; the call fails if that field is renamed.
        return GameHost.field(card, "_mBtnUp");
    }
}
