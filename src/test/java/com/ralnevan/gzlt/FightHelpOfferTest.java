package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.MainPlayer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The base's blood falling under 70% and under 20% offers the boost pack once each, the fight paused under it. */
@RunWith(RobolectricTestRunner.class)
public class FightHelpOfferTest {
    @Test
    public void lowBloodOffersTheBoostPackOnceAtEachMark() {
        // tech 3 at level 1 gives the base 330: the soldiers' shots of 30 cross 20% (66) at 60, so a shot
        // still in flight under that offer leaves it standing
        GameHost.prefs().edit().putInt("mIsGetNewbieGift", 1).putInt("keji3", 1).commit();
        GameHost host = GameHost.startAtWelcome().closePayWindow();
        // the under-20% offer shows on an odd draw of 0..10000 (MainPlayer.randomShowGoldFift): draw odd
        MathUtils.random = new RandomXS128() {
            @Override
            public int nextInt(int n) {
                // Only the 0..10000 draw, bound 10001, is fixed; other draws stay random.
                return n == 10001 ? 1 : super.nextInt(n);
            }
        };
        LevelScreen.enter(host);
        FightScreen.fightFromLevelSelect(host, 1, 1);
        MainPlayer base = CharacterManager.getInstance().getMainPlayer();
        int max = base.getMaxHp();

        assertTrue("the monsters wear the base down", host.until(() -> GameHost.payWindow() != null, 15000));
        assertEquals("payGiftBoost", GameHost.payWindow());
        // The first offer is the 70% mark, not yet the 20% one.
        assertTrue("under 70%", base.mHp < max * 0.7 && base.mHp >= max * 0.2);
        assertPaused(host, base);
        host.closePayWindow();

        assertTrue("closed, the fight goes on", host.until(() -> GameHost.payWindow() != null, 15000));
        assertEquals("payGiftBoost", GameHost.payWindow());
        assertTrue("only under 20% again", base.mHp < max * 0.2);
        assertPaused(host, base);
        host.closePayWindow();

        assertTrue(host.until(() -> GameHost.payWindow() != null, 15000));
        // With both marks spent, the next window is revival once the base falls.
        assertEquals("no third offer: the base falls and revival is offered", "payRevive", GameHost.payWindow());
    }

    /** Once shots in flight have landed, the base's blood holds and the offer stays while nothing is tapped. */
    private static void assertPaused(GameHost host, MainPlayer base) {
        // settle, then 700 ms, lets shots already fired land before the blood is sampled.
        host.settle().run(700);
        int hp = base.mHp;
        host.run(1500);
        assertEquals("the fight is paused", hp, base.mHp);
        assertEquals("payGiftBoost", GameHost.payWindow());
    }
}
