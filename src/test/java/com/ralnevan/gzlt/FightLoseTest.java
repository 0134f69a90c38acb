/*
 * Plays a level-3, difficulty-3 fight to a loss by never touching the field, then checks both
 * answers to the revive offer. In the first pass the offer is closed: the loss window shows, a
 * quick double tap on retry leads back to mecha select on the same level, and the free revive is
 * not spent. In the second pass the free revive is taken, and the fight goes on at once with fort
 * 4 at full blood. The game's singletons and the `player` reference carry over between the two
 * passes.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.JiesuanHpGold;
import com.Velnenor.phoneGame.UI.JiesuanLostWnd;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.MainPlayer;
import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.gameState.GameState;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ralnevan.gzlt.FightScreen.*;
import static org.junit.Assert.*;

/** Level 3 (difficulty 3) without shooting: the base falls; closing the revive offer loses, retry; then a free revive. */
@RunWith(RobolectricTestRunner.class)
public class FightLoseTest {
    @Test
    public void theBaseFallsTheReviveOfferLosesOrRevivesWithFort4() {
        // The preferences are seeded before `startAtWelcome`, so the game loads them: level 3 is
        // open and one free revive is saved.
        GameHost.prefs().edit()
                .putInt("maxScene", 3).putInt("mFreeReviveTimes", 1).commit();
        GameHost host = GameHost.startAtWelcome().tap("btnClose");
        toMechaSelect(host, 3, 3);
        PayScreen.fight(host);
        MainPlayer player = CharacterManager.getInstance().getMainPlayer();

        baseFalls(host);
        assertEquals(0, player.mHp);
        // A stopped fight reads 0 here, as it does after exit in FightPauseTest, and 2 while it
        // runs.
        assertEquals("the fight stops", 0, FightManager.getInstance().mFightState);
        // The digit row at x 351 inside the payRevive group shows how many free revives are left.
        assertEquals("one free revive left", "1", GameHost.digits(GameHost.findIn((Group) GameHost.find("payRevive"), SeriesSprite.class,
                s -> s.getX() == 351)));
        closePay(host);
        JiesuanLostWnd lost = JiesuanLostWnd.getInstance();
        assertNotNull("closing the offer loses", lost.getStage());
        // The retry image only appears once the loss window's clip has played, so the test polls
        // for up to 2 s.
        assertTrue(host.until(() -> image(lost, "zaizhan.png") != null, 2000));
        JiesuanHpGold row = GameHost.findIn(lost, JiesuanHpGold.class, r -> true);
        // The result row's third child shows the base's blood left in percent, which is 0 after a
        // fall.
        assertEquals("0", GameHost.digits((SeriesSprite) row.getChildren().get(2)));
        // Closing the offer leaves the saved free revive unspent.
        assertEquals(1, GameValue.mFreeReviveTimes);
        Sprite_m retry = image(lost, "zaizhan.png");
        // Both presses land inside one press animation; the check further down makes sure the
        // second press leaves no queued action behind.
        host.settle().press(retry).frames(2).press(retry); // a second tap inside the 0.2 s press
        host.waitFor(FortChangeState.getInstance());
        assertNull(lost.getStage());
        assertEquals("no press left to fire when the loss shows again", 0, retry.getActions().size);
        assertEquals("retry the same level", 3, GuanDataMgr.getInstance().getCurrSceneId());
        // Mecha select opens a pay offer after a fight, and it has to be closed before btnFight
        // can be tapped.
        closePay(host); // the offer mecha select makes after a fight

        PayScreen.fight(host);
        baseFalls(host);
        // btnGetAward takes the free revive instead of closing the offer.
        host.settle().tap(((Group) GameHost.find("payRevive")).findActor("btnGetAward"));
        assertTrue(host.until(() -> GameHost.payWindow() == null, 2000));
        // No loading screen runs, so the state is still the fight's.
        assertSame("revived at once", GameState.getInstance(), GameHost.state());
        assertNull(lost.getStage());
        assertEquals(0, GameValue.mFreeReviveTimes);
        assertEquals("with fort 4", 4, FortDataMgr.getInstance().getCurrFortId());
        // The reference fetched before the first fight now reports fort 4, so the revive changes
        // the existing player's data in place.
        assertEquals(4, player.getData().mId);
        assertEquals("fort 4's full blood", 450, player.mHp);
        assertEquals("the fight goes on", 2, FightManager.getInstance().mFightState);
        aimAt(host, monsters().get(0));
        assertTrue("fort 4 fires its twin shots", host.until(() -> playerBullets().size() >= 2, 1000));
        assertTrue(playerBullets().stream().allMatch("bullet_p4"::equals));
        // Lifting the finger lets the monsters reach the base again, which proves the fight really
        // resumed.
        release(host);
        assertTrue("the monsters attack again", host.until(() -> player.mHp < 450, 4000));
    }

    /** Draws frames without shooting until the revive offer shows, closing the 70% help offer on the way. */
    private static void baseFalls(GameHost host) {
        // The loop runs for up to 40 s. Any other pay window that shows first is closed so it
        // cannot hide the revive offer, and the loop ends only when payRevive is the window on
        // show.
        assertTrue(host.until(() -> {
            if (GameHost.payWindow() != null && !"payRevive".equals(GameHost.payWindow())) closePay(host);
            return "payRevive".equals(GameHost.payWindow());
        }, 40000));
    }
}
