package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.UI.LoadingWnd;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.gameState.GameState;
import com.badlogic.gdx.scenes.scene2d.Actor;

import static com.ralnevan.gzlt.LevelScreen.*;

/** Into a fight from the level select screen (waiting for each transition to end). */
final class FightEntry {
    private FightEntry() {
    }

    /** The difficulty star, the level, then mecha select's btnFight (on its right end: a gift button covers its middle). */
    static void fight(GameHost host, int level, int star) {
        transitionEnds(host);
        waitPage(host, (level - 1) / 8);
        if (star(star).isVisible()) host.tap(star(star));
        host.tap(items().get(level)).waitFor(FortChangeState.getInstance());
        transitionEnds(host);
        Actor btn = GameHost.find("btnFight");
        host.tap(btn.getX() + btn.getWidth() - 8, btn.getY() + btn.getHeight() / 2).throughLoading(GameState.getInstance());
    }

    private static void transitionEnds(GameHost host) {
        if (!host.until(() -> LoadingWnd.getInstance().getStage() == null, 3000)) {
            throw new AssertionError("the transition did not end");
        }
    }
}
