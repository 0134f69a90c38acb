package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.UI.StarSprite;
import com.Velnenor.phoneGame.UI.xianguan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xianguan.SceneItem;
import com.Velnenor.phoneGame.UI.xianguan.ScenePagePoint;
import com.Velnenor.phoneGame.UI.xianguan.SceneStarIcon;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** What the level select screen (SceneChangeWnd) shows, read off its actors on the stage. */
final class LevelScreen {
    /** Stage points inside the previous/next page buttons (clips at 0,518 and 470,518, 70x90 art). */
    static final int LEFT_X = 35, RIGHT_X = 505, ARROW_Y = 563;

    private LevelScreen() {
    }

    /** Taps btnEnter on the welcome screen and waits for the level select and the end of the transition. */
    static void enter(GameHost host) {
        // tap(String) settles first, so the tap waits for the welcome screen's own actions.
        host.tap("btnEnter").waitFor(SceneChangeState.getInstance());
    }

    /** The difficulty stars 1, 2 and 3 (SceneStarIcon's icons). */
    static Actor star(int n) {
        for (Actor a : SceneChangeWnd.getInstance().getChildren()) {
            // Stars are 1-based: star n is child n-1.
            if (a instanceof SceneStarIcon) return ((Group) a).getChildren().get(n - 1);
        }
        throw new AssertionError("no difficulty stars");
    }

    /** The level items on the stage by id: after a page slide ends, those of the page on show. */
    static TreeMap<Integer, SceneItem> items() {
        // Keyed by scene id, so ids come out sorted. Mid-slide, items from two pages may be on the
        // stage together.
        TreeMap<Integer, SceneItem> items = new TreeMap<>();
        collect(SceneChangeWnd.getInstance(), items);
        return items;
    }

    private static void collect(Group group, TreeMap<Integer, SceneItem> items) {
        for (Actor a : group.getChildren()) {
            // A SceneItem's own children are not searched.
            if (a instanceof SceneItem) items.put(((SceneItem) a).getSceneId(), (SceneItem) a);
            else if (a instanceof Group) collect((Group) a, items);
        }
    }

    /** The previous (x 0) or next (x 470) page button if it is on the screen, else null. */
    static Actor arrow(boolean next) {
        for (Actor a : SceneChangeWnd.getInstance().getChildren()) {
            // The window's centre, 270, splits the two buttons: 0 lies left of it and 470 right of
            // it. The first MovieClip directly in the window on that side is taken.
            if (a instanceof MovieClip && (a.getX() > 270) == next) return a;
        }
        return null;
    }

    /** The index of the lit page dot. */
    static int dot() {
        for (Actor a : SceneChangeWnd.getInstance().getChildren()) {
            if (a instanceof ScenePagePoint) {
                for (Actor d : ((Group) a).getChildren()) {
                    // Dots are 34 apart, so a lit dot at x 68 is index 2. Rounding absorbs
                    // fractional positions.
                    if ("dangq.png".equals(((Sprite_m) d).getTextureFilePath())) return Math.round(d.getX() / 34);
                }
            }
        }
        throw new AssertionError("no page dots");
    }

    /** Whether the slide has ended on that page: its dot lit and only its levels on screen, in place. */
    static boolean onPage(int page) {
        TreeMap<Integer, SceneItem> items = items();
        // Page n holds ids n*8+1 to n*8+8, e.g. page 3 holds 25..32. There must be exactly 8,
        // starting at the right id.
        if (dot() != page || items.isEmpty() || items.firstKey() != page * 8 + 1 || items.size() != 8) return false;
        for (SceneItem item : items.values()) {
            float x = stage(item).x;
            // An item still sliding has its x outside the 0..540 screen.
            if (x < 0 || x > 540) return false;
        }
        return true;
    }

    /** Waits until the page shows (at most 3 s), or fails. */
    static void waitPage(GameHost host, int page) {
        if (!host.until(() -> onPage(page), 3000)) {
            throw new AssertionError("not on page " + page + ": dot " + dot() + ", levels " + items().keySet());
        }
    }

    /** Ids top-left to bottom-right: levels sorted by row (top first), then by column. */
    static List<Integer> readingOrder() {
        List<SceneItem> list = new ArrayList<>(items().values());
        // Rows come top first (higher y first, since y points up), then left to right. Rows are
        // told apart by an exact y match.
        list.sort((a, b) -> stage(a).y != stage(b).y ? Float.compare(stage(b).y, stage(a).y)
                : Float.compare(stage(a).x, stage(b).x));
        List<Integer> ids = new ArrayList<>();
        for (SceneItem item : list) ids.add(item.getSceneId());
        return ids;
    }

    /** What a level shows: its stars, then "lock", "marker" or its grade image, e.g. "3 S". */
    static String look(SceneItem item) {
        // Every level item must hold a StarSprite, or this throws.
        String s = "" + GameHost.findIn(item, StarSprite.class, x -> true).getStar();
        for (Actor a : item.getChildren()) {
            if (a instanceof MovieClip) s += " marker";
            if (a instanceof Sprite_m) {
                String path = ((Sprite_m) a).getTextureFilePath();
                // xuang.png adds nothing. Other paths lose "flashRes_" and ".png", e.g.
                // "flashRes_S.png" becomes "S".
                if (path.equals("ui_lock.png")) s += " lock";
                else if (!path.equals("xuang.png")) s += " " + path.replace("flashRes_", "").replace(".png", "");
            }
        }
        return s;
    }

    static Vector2 stage(Actor a) {
        // This is the actor's origin, its bottom-left corner, in stage coordinates.
        return a.localToStageCoordinates(new Vector2());
    }
}
