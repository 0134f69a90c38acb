package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.UI.fufeiUi.Item;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The pay window (PayConstantWnd) on show, read off its dialog; and the way into a fight, where offers 0, 8 and 9 open. */
final class PayScreen {
    private PayScreen() {
    }

    /** The dialog on show (a UISmallWnd named after its layout), or fails. */
    static Group dialog() {
        Group shown = GameHost.shownPayWindow();
        if (shown == null) throw new AssertionError("no pay window on show");
        return shown;
    }

    /** Its reward items left to right, icon and count, e.g. "yiduijb.png 500, jn-2.png 1"; "" for none. */
    static String rewards() {
        List<Actor> items = new ArrayList<>();
        // Hidden items do not count. Items are sorted by x because the child order need not match
        // the screen order.
        for (Actor a : dialog().getChildren()) if (a instanceof Item && a.isVisible()) items.add(a);
        items.sort(Comparator.comparing(Actor::getX));
        List<String> shown = new ArrayList<>();
        for (Actor item : items) {
            shown.add(GameHost.<Sprite_m>field(item, "_mItemIcon").getTextureFilePath() + " "
                    + GameHost.digits(GameHost.field(item, "_mNum")));
        }
        return String.join(", ", shown);
    }

    /** The price image the dialog shows (its mPrice), or null when it shows none. */
    static String price() {
        Actor price = dialog().findActor("mPrice");
        return price != null && price.isVisible() ? ((Sprite_m) price).getTextureFilePath() : null;
    }

    /** Waits (at most ms) until that offer has opened and stands still, or fails. */
    static void waitOffer(GameHost host, String name, long ms) {
        // No actions left means the opening animation has finished.
        if (!host.until(() -> name.equals(GameHost.payWindow()) && PayConstantWnd.getInstance().getActions().size == 0, ms)) {
            throw new AssertionError(name + " did not open; on show: " + GameHost.payWindow());
        }
    }

    /** Taps the open offer's btnGetAward and waits until the window has gone (the press plays first). */
    static void confirm(GameHost host) {
        host.tap(dialog().findActor("btnGetAward"));
        // Allows 5 s, since the press animation plays before the window goes.
        if (!host.until(() -> GameHost.payWindow() == null, 5000)) throw new AssertionError("the pay window stays");
    }

    /** From mecha select into the fight; the seed makes the fort's second help offer (at 20% life, shown on an odd draw) stay away. */
    static void fight(GameHost host) {
        // Seed 4 keeps the fort's second help offer from opening during the fight.
        MathUtils.random.setSeed(4);
        FightScreen.fight(host);
    }
}
