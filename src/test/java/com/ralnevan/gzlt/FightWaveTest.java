/*
 * Plays the first waves of level 12 on difficulty 1 with fort 1 at level 10. During wave 1211's
 * countdown it checks the monster layout, the top bar's level and gold digits, and the wave
 * marker. After the countdown, touches aim the turret at the foremost monster until it dies; the
 * test checks its death clip, sound and dropped coins. The last monster is left alive to reach the
 * base and hit it. Shooting carries on into wave 1212, where the marker, the collected gold and
 * the gold digits are checked, and then into boss wave 1213 with its warning music and prompt. The
 * private helpers find the checked actors by type, position, name or texture in the scene's actor
 * tree.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.AIState.AttackState;
import com.Velnenor.phoneGame.AIState.DieState;
import com.Velnenor.phoneGame.AIState.IdleState;
import com.Velnenor.phoneGame.AIState.WalkState;
import com.Velnenor.phoneGame.UI.BloodBar;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.MainPlayer;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.phoneGame.scene.JinduTiaoUI;
import com.Velnenor.phoneGame.scene.WavePromptUI;
import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import static com.ralnevan.gzlt.FightScreen.*;
import static org.junit.Assert.*;

/** Level 12 (star 1): a wave counts down, walks in and attacks; touches aim and shoot it down; two more waves follow. */
@RunWith(RobolectricTestRunner.class)
public class FightWaveTest {
    @Test
    public void wavesWalkInAreShotDownAndTheBossWaveWarns() {
        GameHost.prefs().edit()
                .putInt("maxScene", 12).putInt("fortLevel1", 10).commit();
        GameHost host = GameHost.startAtWelcome().tap("btnClose");
        toMechaSelect(host, 12, 1);
        fight(host);
        FightManager fight = FightManager.getInstance();
        MainPlayer player = CharacterManager.getInstance().getMainPlayer();

        // State 1 is the countdown before a wave walks; 2 is the fight.
        assertEquals("the countdown of wave 1", 1, fight.mFightState);
        assertEquals(1211, wave());
        assertEquals("wave 1211's list '1,3,2;1,5,3;1,2,4' laid out above the screen",
                Set.of("2 idle at 197,1060", "3 idle at 343,1060", "4 idle at 124,1060"), layout());
        // The gold carried by all of the wave's monsters, which the fight's gold must reach once
        // every coin has landed.
        int waveGold = monsters().stream().mapToInt(m -> m.getData().mGold).sum();
        assertEquals("12", GameHost.digits(topBar(54)));
        assertEquals("0", GameHost.digits(topBar(7)));
        // The marker moves 170 per wave: 60 at the start, 60 + 170 = 230 on wave 2, and 230 + 170
        // = 400 on the last wave.
        assertEquals("wave marker at the start", 60, marker().getX(), 0.5);
        closePay(host); // the newbie offer
        assertTrue("the countdown ends", host.until(() -> fight.mFightState == 2, 2000));
        for (Monster m : monsters()) assertSame(WalkState.getInstance(), m.getAIstate());

        assertTrue("they walk down onto the screen", host.until(() -> front() != null, 8000));
        // `front()` only considers living monsters below y 900, where bullets can reach them.
        Monster first = front();
        float[] touch = aimAt(host, first);
        // The game reads the touch in the next frame, so one frame must run before the turret is
        // checked.
        host.frames(1);
        // This is the angle from the point (270, 80) to the touch, minus 90 so that straight up
        // reads 0: for a touch at (270, 500), atan2 gives 90 and the expected angle is 0.
        double angle = Math.toDegrees(Math.atan2(touch[1] - 80, touch[0] - 270)) - 90;
        assertEquals("the turret turns to the touch", angle, player.getCharacterRotation(), 0.5);
        assertSame(AttackState.getInstance(), player.getAIstate());
        assertTrue("fort 1 fires its bullets", playerBullets().contains("bullet_p1"));
        int maxHp = first.getData().mMaxHp, coins = first.getData().mGold, rend = first.getData().mRendId;
        // The target is first shot only until it is hurt, so its blood bar can be checked before
        // it dies.
        assertTrue(shootAt(host, first, () -> first.mHp < maxHp));
        // Bullets already in flight may finish it within the same frames, so either death or a bar
        // scaled below 1 passes.
        assertTrue("its blood bar shrinks", first.getAIstate() == DieState.getInstance() || bloodBar(first) < 1);
        assertTrue(shootAt(host, first, () -> first.getAIstate() == DieState.getInstance()));
        release(host);
        // The death clip's name is 10000 plus the render id; for example, render id 2 gives
        // die_10002.
        assertEquals("die_" + (10000 + rend), first.getRender().getName());
        assertTrue("death sound", soundPlayed(rend <= 2 ? "audio/man_dead.1.ogg" : "audio/plane_dead.1.ogg"));
        // Each gold unit flies as its own flyGold clip, so the count of clips equals the monster's
        // gold.
        assertEquals("it drops its gold", coins, flyingCoins());

        Monster second = front();
        assertTrue(shootAt(host, second, () -> second.getAIstate() == DieState.getInstance()));
        release(host);
        // The remaining living monster is never shot, so it walks into range and attacks.
        Monster last = monsters().stream().filter(m -> m.getAIstate() != DieState.getInstance()).findFirst().get();
        assertTrue("the last one walks into range", host.until(() -> last.getAIstate() == AttackState.getInstance(), 15000));
        assertTrue(FightManager.checkAttackPos(last));
        int hp = player.mHp;
        assertTrue("and hits the base", host.until(() -> player.mHp < hp, 5000));
        // `playUntil` aims at the foremost monster each frame while the fight is in state 2.
        assertTrue("wave 2 follows", playUntil(host, () -> wave() == 1212, 8000));
        release(host);
        assertEquals(1, fight.mFightState);
        assertEquals("the marker moves halfway", 230, marker().getX(), 0.5);
        // The coins are added to the fight's gold only after they reach the counter, so none may
        // still be flying afterwards.
        assertTrue("the coins fly to the counter", host.until(() -> fight.getGold() == waveGold, 5000));
        assertEquals(0, flyingCoins());
        assertEquals("" + waveGold, GameHost.digits(topBar(7)));

        // Boss wave id 5 is expected idle at (270, 1145) during its countdown.
        assertTrue("the boss wave follows", playUntil(host, () -> wave() == 1213, 30000));
        release(host);
        Music warning = ResourceManager.getAudioM().getMusicFromAssets(AudioPlayer.BOOS_MUSIC);
        assertTrue("boss warning during its countdown", warning.isPlaying());
        assertEquals("wave/boss.png", wavePrompt());
        assertTrue(layout().contains("5 idle at 270,1145"));
        assertEquals("last wave: the marker at the end", 400, marker().getX(), 0.5);
        assertTrue(host.until(() -> fight.mFightState == 2, 2000));
        // Once the boss walks, both the warning music and the wave prompt must be gone.
        assertFalse("the warning stops when the boss walks", warning.isPlaying());
        assertNull(wavePrompt());
    }

    /** Keeps the finger on that monster until the condition holds (at most 8 s). */
    private static boolean shootAt(GameHost host, Monster target, BooleanSupplier cond) {
        // The target is re-aimed on every frame so that the lead follows a walking monster.
        return host.until(() -> {
            if (cond.getAsBoolean()) return true;
            aimAt(host, target);
            return false;
        }, 8000);
    }

    private static String wavePrompt() {
        for (Actor a : WorldScene.getInstance().getSceneTop().getChildren()) {
            if (a instanceof WavePromptUI) {
                // The prompt's second child is the image it shows; `null` from this method means
                // no prompt is on the top layer.
                return ((Sprite_m) ((Group) a).getChildren().get(1)).getTextureFilePath();
            }
        }
        return null;
    }

    private static Set<String> layout() {
        // A TreeSet makes the comparison independent of monster order; monsters with the same id,
        // state and rounded position collapse into one entry.
        Set<String> s = new TreeSet<>();
        for (Monster m : monsters()) {
            s.add(m.getData().mId + (m.getAIstate() == IdleState.getInstance() ? " idle" : "") + " at "
                    + Math.round(m.getX()) + "," + Math.round(m.getY()));
        }
        return s;
    }

    /** The top bar's digit row at that height: 54 the level, 7 the gold. */
    private static SeriesSprite topBar(float y) {
        for (Actor a : JinduTiaoUI.getInstance().getChildren()) {
            // The row is matched by its exact y; the test fails if no row sits at that height.
            if (a instanceof SeriesSprite && a.getY() == y) return (SeriesSprite) a;
        }
        throw new AssertionError("no digits at " + y);
    }

    private static Actor marker() {
        for (Actor a : JinduTiaoUI.getInstance().getChildren()) {
            // The marker is the top bar's sprite textured jindu.png.
            if (a instanceof Sprite_m && "jindu.png".equals(((Sprite_m) a).getTextureFilePath())) return a;
        }
        throw new AssertionError("no wave marker");
    }

    private static float bloodBar(Monster m) {
        for (Actor a : m.getChildren()) {
            if (a instanceof BloodBar) {
                // The x scale of the bar's second child is its fill, which is 1 at full blood.
                return ((Group) a).getChildren().get(1).getScaleX();
            }
        }
        throw new AssertionError("no blood bar");
    }

    private static int flyingCoins() {
        int n = 0;
        // Only flyGold clips on the scene's content layer are counted.
        for (Actor a : WorldScene.getInstance().getSceneContent().getChildren()) {
            if (a instanceof MovieClip && "flyGold".equals(a.getName())) n++;
        }
        return n;
    }
}
