package com.ralnevan.gzlt;

import android.view.MotionEvent;

import com.Velnenor.phoneGame.AIState.DieState;
import com.Velnenor.phoneGame.AIState.WalkState;
import com.Velnenor.phoneGame.AIState.WalkState2;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.gameState.GameState;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static com.ralnevan.gzlt.GameHost.findIn;
import static com.ralnevan.gzlt.LevelScreen.*;

/** Getting into a fight through the menus, and what a player does and sees there. */
final class FightScreen {
    /** Fort 1's bullet speed (bulletData 1), per second; monsters walk so far per frame. */
    private static final float BULLET_SPEED = 1100;
    /**
     * Whether a finger is down: aimAt sends DOWN first and MOVE after, and release sends UP only
     * once.
     */
    private static boolean down;
    /**
     * The gap between two aims estimates one frame's length.
     */
    private static long lastAim;

    private FightScreen() {
    }

    /** From the welcome screen (offer closed): level select, the difficulty star, the level, mecha select. */
    static void toMechaSelect(GameHost host, int level, int star) {
        enter(host);
        pickLevel(host, level, star);
    }

    /** On level select: the difficulty star, then the level; waits for mecha select. */
    static void pickLevel(GameHost host, int level, int star) {
        host.transitionEnds();
        // Eight levels to a page: level 9 is on page 1, level 2 on page 0.
        waitPage(host, (level - 1) / 8);
        // The star is tapped only when it shows; otherwise the level is tapped straight away.
        if (star(star).isVisible()) host.tap(star(star));
        host.tap(items().get(level)).waitFor(FortChangeState.getInstance());
    }

    /** From level select into the fight on that level and difficulty. */
    static void fightFromLevelSelect(GameHost host, int level, int star) {
        pickLevel(host, level, star);
        fight(host);
    }

    /** Taps btnFight and waits for the fight to start. */
    static void fight(GameHost host) {
        host.tap("btnFight").waitFor(GameState.getInstance());
    }

    /** Taps btnClose of the pay window on show (once a screen transition has ended) and waits until it has gone. */
    static void closePay(GameHost host) {
        host.transitionEnds();
        String name = GameHost.payWindow();
        host.closePayWindow();
        if (!host.until(() -> GameHost.payWindow() == null, 2000)) throw new AssertionError(name + " stays open");
    }

    static List<Monster> monsters() {
        // A copy, so callers can iterate while the game adds or removes monsters.
        return new ArrayList<>(CharacterManager.getInstance().getMonsters());
    }

    static int wave() {
        return FightManager.getInstance().getCurrWave().mId;
    }

    /** The foremost living monster on the screen (where bullets can hit it), or null. */
    static Monster front() {
        Monster target = null;
        for (Monster m : monsters()) {
            // Smaller y is further down, nearer the base; a y of 900 or more counts as off screen,
            // and dying monsters are skipped.
            if (m.getAIstate() != DieState.getInstance() && m.getY() < 900 && (target == null || m.getY() < target.getY())) {
                target = m;
            }
        }
        return target;
    }

    /** Holds a finger on the field and moves it onto the foremost monster; lifts it when there is none. */
    static void aim(GameHost host) {
        aimAt(host, front());
    }

    /**
     * Puts the finger down on a monster, or moves it there, leading a walking one by its way down
     * while a bullet flies to it; lifts it for null. Answers the point touched; the game reads the
     * touch in the next frame.
     */
    static float[] aimAt(GameHost host, Monster target) {
        if (target == null) {
            release(host);
            return null;
        }
        long now = System.currentTimeMillis();
        // The frame length is clamped to 16-200 ms. On the first call lastAim is 0, so the gap is
        // huge and clamps to 0.2 s.
        float frameSeconds = Math.max(0.016f, Math.min(0.2f, (now - lastAim) / 1000f));
        lastAim = now;
        boolean walking = target.getAIstate() == WalkState.getInstance() || target.getAIstate() == WalkState2.getInstance();
        // Flight time from the turret at (270, 150): a monster 550 away takes 550 / 1100 = 0.5 s.
        float flightSeconds = (float) Math.hypot(target.getX() - 270, target.getY() - 150) / BULLET_SPEED;
        // mMoveSpeedY is per frame, so flight time over frame time gives the frames in flight (0.5
        // / 0.016 ≈ 31). Walking lowers y, so the aim point sits below the monster.
        float lead = walking ? flightSeconds / frameSeconds * target.mMoveSpeedY : 0;
        float[] p = {target.getX(), target.getY() - lead};
        host.touch(down ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_DOWN, p[0], p[1]);
        down = true;
        return p;
    }

    /** Draws frames, shooting at the foremost monster each frame, until the condition holds (at most the time given). */
    static boolean playUntil(GameHost host, BooleanSupplier cond, long millis) {
        return host.until(() -> {
            if (cond.getAsBoolean()) return true;
            // Aims only while the fight runs (state 2); in other states it just draws frames.
            if (FightManager.getInstance().mFightState == 2) aim(host);
            return false;
        }, millis);
    }

    static void release(GameHost host) {
        if (down) {
            // The finger lifts at a fixed point; only the UP event matters.
            host.touch(MotionEvent.ACTION_UP, 270, 600);
            down = false;
        }
    }

    /** The player's bullets in flight: their clips on the scene's effect layer. */
    static List<String> playerBullets() {
        List<String> names = new ArrayList<>();
        for (Actor a : WorldScene.getInstance().getSceneEffect().getChildren()) {
            // Only clips named with the "bullet_" prefix count; other effects on the layer are
            // ignored.
            if (a instanceof MovieClip && a.getName().startsWith("bullet_")) names.add(a.getName());
        }
        return names;
    }

    /** Whether the game has asked for that sound (the sound pool stand-in does not tell sounds apart). */
    static boolean soundPlayed(String path) {
        // The private _mSoundMap gains a key for each sound path the game asks for; its presence
        // is the whole check.
        return GameHost.<Map<?, ?>>field(ResourceManager.getAudioM(), "_mSoundMap").containsKey(path);
    }

    /** The first sprite in the group's tree showing that image, or null. */
    static Sprite_m image(Group group, String path) {
        return findIn(group, Sprite_m.class, s -> path.equals(s.getTextureFilePath()));
    }
}
