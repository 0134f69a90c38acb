package com.ralnevan.gzlt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.Velnenor.phoneGame.AbsGdxGameInterface;
import com.Velnenor.phoneGame.UI.LoadingWnd;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.gameState.IGameState;
import com.Velnenor.plugins.UI.UISmallWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.Predicate;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does what the phone's display and touch screen do for AndroidLauncher: starts it, gives the
 * GL view a 540x960 surface, draws frames, taps at stage coordinates and presses back.
 */
public final class GameHost {
    public final AndroidLauncher activity;
    public final ActivityController<AndroidLauncher> controller;
    private final AndroidGraphics graphics;
    private final javax.microedition.khronos.opengles.GL10 gl;

    private GameHost(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        this.activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        // Every GL call is a no-op that answers false, 0 or null. Only glGetString answers, so
        // code that reads the version string gets ES 2.0 rather than null.
        gl = (javax.microedition.khronos.opengles.GL10) Proxy.newProxyInstance(GameHost.class.getClassLoader(),
                new Class<?>[]{javax.microedition.khronos.opengles.GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGetString")) return "OpenGL ES 2.0";
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (r == float.class) return 0f;
                    return null;
                });
        // As on a device, the surface is created before it is sized. The 960 height is what
        // touch() flips y against.
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, 540, 960);
    }

    /** Starts AndroidLauncher as Android does and hands it its surface (this runs phoneGame.create). */
    public static GameHost start() {
        // Tracks an hour long: at a looping track's end the shadow queues its next events twice, so a
        // short track would double the main looper's queue every loop.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // setup() drives the activity through create, start, resume and visible, so
        // phoneGame.create has run by the time the graphics are wrapped.
        return new GameHost(Robolectric.buildActivity(AndroidLauncher.class).setup());
    }

    /** Starts AndroidLauncher and draws frames until the welcome screen shows. */
    public static GameHost startAtWelcome() {
        GameHost host = start();
        host.waitFor(ProloadState.getInstance());
        return host.settle();
    }

    public static IGameState state() {
        return phoneGame.getInstance().getGameState();
    }

    /** Draws frames until the game is in that state and the transition window is gone (at most 5 s), or fails. */
    public GameHost waitFor(IGameState gameState) {
        // The state alone is not enough: while LoadingWnd is still on the stage, the transition
        // has not finished.
        if (!until(() -> state() == gameState && LoadingWnd.getInstance().getStage() == null, 5000)) {
            throw new AssertionError("still in " + state().getClass().getSimpleName() + ", not "
                    + gameState.getClass().getSimpleName());
        }
        return this;
    }

    /** Draws n frames about 16 ms apart, idling the main looper between them. */
    public GameHost frames(int n) {
        // The looper is idled before the sleeps, so runnables posted by the last frame run before
        // the next one.
        for (int i = 0; i < n; i++) {
            idle();
            // This moves Robolectric's simulated clock, which is what uptimeMillis and the looper
            // see. Thread.sleep below lets real time pass, which the frame's delta time is
            // measured in.
            SystemClock.sleep(16);
            sleep(16);
            graphics.onDrawFrame(gl);
        }
        return this;
    }

    /** Draws frames for about the given time. */
    public GameHost run(long millis) {
        // A zero or negative time draws no frame. The last frame may end past the deadline.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) frames(1);
        return this;
    }

    /** Draws frames until the condition holds, at most the given time; answers whether it held. */
    public boolean until(java.util.function.BooleanSupplier cond, long millis) {
        // The condition is checked before any frame, so if it already holds, no frame is drawn.
        // Time is checked only between frames, so one frame can overrun the limit.
        long end = System.currentTimeMillis() + millis;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            frames(1);
        }
        return true;
    }

    /** Like until, but draws the frames back to back (at most n): for what counts frames, not time (the lucky draw's light). */
    public boolean untilFrames(java.util.function.BooleanSupplier cond, int n) {
        // With no sleeps, each frame's delta time is only the real time the frame itself took.
        for (int i = 0; i < n && !cond.getAsBoolean(); i++) {
            idle();
            graphics.onDrawFrame(gl);
        }
        return cond.getAsBoolean();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touch down and up at stage coordinates (y up), then two frames. */
    public GameHost tap(float x, float y) {
        // A frame between down and up lets the game take the down before it sees the up.
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        return frames(2);
    }

    /** Drags from one stage point to another in a few steps. */
    public GameHost swipe(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(1);
        // Five moves, e.g. from (150, 500) to (450, 500): x is 210, 270, 330, 390, then 450.
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        return frames(2);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Stage y points up and view y points down, so stage y 500 becomes view y 460. The event
        // comes from MotionEvent's pool and is handed back after dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, 960 - y, 0);
        view().dispatchTouchEvent(e);
        e.recycle();
    }

    public GameHost back() {
        // The key is sent as a down followed by an up, as a device sends it.
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return frames(2);
    }

    /** The first actor of that name on the stage (bg, top, then tip layer), or null. */
    public static Actor find(String name) {
        // The first match wins, so a name present in two layers returns the bg layer's actor.
        for (Group lay : new Group[]{UIManager.getInstance().getBgLay(), UIManager.getInstance().getTopLay(),
                UIManager.getInstance().getTipLay()}) {
            Actor a = lay.findActor(name);
            if (a != null) return a;
        }
        return null;
    }

    /** Taps the centre of an actor that is on the stage. */
    public GameHost tap(Actor actor) {
        Vector2 p = centre(actor);
        return tap(p.x, p.y);
    }

    /** Touch down and up on an actor's centre without drawing a frame: the game takes it in the next frame. */
    public GameHost press(Actor actor) {
        Vector2 p = centre(actor);
        touch(MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(MotionEvent.ACTION_UP, p.x, p.y);
        return this;
    }

    private static Vector2 centre(Actor actor) {
        // The result is in stage coordinates, so the parents' positions and transforms are
        // included.
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** Draws frames until no actor on the stage runs an action (a window opening, a button press), at most 2 s;
     *  endless repeats (a bobbing selection) don't count. */
    public GameHost settle() {
        // A timeout here does not fail; the caller goes on after 2 s.
        until(() -> !busy(UIManager.getInstance().getBgLay()) && !busy(UIManager.getInstance().getTopLay())
                && !busy(UIManager.getInstance().getTipLay()), 2000);
        return this;
    }

    private static boolean busy(Actor actor) {
        for (Action action : actor.getActions()) {
            // Only a RepeatAction with count FOREVER is ignored. A finite repeat or any other
            // action counts as busy.
            if (!(action instanceof RepeatAction) || ((RepeatAction) action).getCount() != RepeatAction.FOREVER) return true;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                if (busy(child)) return true;
            }
        }
        return false;
    }

    /** Lets the stage settle, then taps the actor of that name. */
    public GameHost tap(String name) {
        settle();
        Actor a = find(name);
        if (a == null) throw new AssertionError("no actor named " + name + " on the stage");
        return tap(a);
    }

    /** After a tap or back: waits until the loading transition (LoadingWnd) has brought that state and gone. */
    public GameHost throughLoading(IGameState screen) {
        // The transition must appear within 1 s. Otherwise a tap that starts no transition could
        // pass on a state that was already current.
        if (!until(() -> LoadingWnd.getInstance().getStage() != null, 1000)) throw new AssertionError("no transition");
        return waitFor(screen).settle();
    }

    /** Draws frames until no loading transition (LoadingWnd) is on show (at most 3 s), or fails. */
    public GameHost transitionEnds() {
        if (!until(() -> LoadingWnd.getInstance().getStage() == null, 3000)) throw new AssertionError("the transition did not end");
        return this;
    }

    /** The launcher's game instance, whose switches a launcher sets (AndroidLauncher sets them before the game starts). */
    public AbsGdxGameInterface game() {
        return field(activity, "_mGameInstance");
    }

    /** From the welcome screen to level select and back: the welcome shows again (and opens what it opens). */
    public GameHost rewelcome() {
        // A back press from level select returns to the welcome screen, which builds it again and
        // so applies switches changed since.
        tap("btnEnter").throughLoading(SceneChangeState.getInstance());
        return back().waitFor(ProloadState.getInstance()).settle();
    }

    /** The first actor of that kind in the group's tree that passes the test, or null. */
    public static <T extends Actor> T findIn(Group group, Class<T> type, Predicate<T> test) {
        for (Actor a : group.getChildren()) {
            // The search is depth-first. A matching Group is returned before its children are
            // looked at, and a non-matching Group is still searched.
            if (type.isInstance(a) && test.test(type.cast(a))) return type.cast(a);
            if (a instanceof Group) {
                T found = findIn((Group) a, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The layout name of the pay window on show, or null when none is. */
    public static String payWindow() {
        UISmallWnd shown = shownPayWindow();
        return shown == null ? null : shown.getName();
    }

    /** The pay window's dialog on show, or null. */
    static UISmallWnd shownPayWindow() {
        PayConstantWnd wnd = PayConstantWnd.getInstance();
        // A wnd with no stage is not on show, whatever its children's visibility.
        if (wnd.getStage() == null) return null;
        for (Actor a : wnd.getChildren()) {
            if (a instanceof UISmallWnd && a.isVisible()) return (UISmallWnd) a;
        }
        return null;
    }

    /** The game's saved data (GameValue's preferences): seed them before start. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("htpyGameSavaer71", Context.MODE_PRIVATE);
    }

    /** A private field of a game object (for what the screen shows but keeps to itself). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // The walk goes up the superclasses, so a field in a subclass hides one of the same name
        // in a superclass. The field may have any visibility.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass().getSimpleName());
    }

    /** The number a digit row shows, e.g. "30" for g3.png, g0.png (digit sets a..h, GameUtils.getAssetUrl). */
    public static String digits(SeriesSprite number) {
        StringBuilder shown = new StringBuilder();
        // Each region is compared by identity against ResourceManager's region for every set a–h
        // and digit 0–9. A region matching none adds nothing, and digits keep the array's order.
        for (TextureRegion r : GameHost.<List<TextureRegion>>field(number, "_mTextureArr")) {
            for (char set = 'a'; set <= 'h'; set++) {
                for (char d = '0'; d <= '9'; d++) {
                    if (r == ResourceManager.getInstance().getTextureRegion(set + "" + d + ".png")) shown.append(d);
                }
            }
        }
        return shown.toString();
    }

    /** Taps the close button of the pay window on show (the welcome screen opens its daily offer on every show). */
    public GameHost closePayWindow() {
        settle();
        UISmallWnd shown = shownPayWindow();
        if (shown == null) throw new AssertionError("no pay window on show");
        return tap(shown.findActor("btnClose")).settle();
    }

    public View view() {
        return graphics.getView();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
