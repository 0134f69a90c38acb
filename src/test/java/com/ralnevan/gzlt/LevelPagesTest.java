package com.ralnevan.gzlt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.ralnevan.gzlt.LevelScreen.*;
import static org.junit.Assert.*;

/** Level select for a new player: first page, no unlock offer, closed difficulty, and the ends of the page row, also for quick taps. */
@RunWith(RobolectricTestRunner.class)
public class LevelPagesTest {
    @Test
    public void newPlayerPagesStopAtBothEnds() {
        // The welcome screen opens the daily offer on every show; closing it frees the screen
        // behind.
        GameHost host = GameHost.startAtWelcome().tap("btnClose");
        enter(host);

        waitPage(host, 0);
        // Index 1 is the first level (the current one, marked) and index 2 is still locked.
        assertEquals("0 marker", look(items().get(1)));
        assertEquals("0 lock", look(items().get(2)));
        assertNull("no previous button on the first page", arrow(false));
        assertTrue(star(1).isVisible());
        assertFalse("difficulty 2 and 3 closed before level 2", star(2).isVisible() || star(3).isVisible());

        // Level 3 is locked, but no unlock offer opens while only level 1 is open.
        host.tap(items().get(3)).run(600);
        assertNull("no unlock offer while only level 1 is open", GameHost.payWindow());
        host.swipe(150, 500, 450, 500).run(600);
        assertTrue("a swipe before the first page springs back", onPage(0));

        for (int page = 1; page <= 2; page++) {
            host.tap(RIGHT_X, ARROW_Y);
            waitPage(host, page);
        }
        // The second press lands mid-slide, two frames after the first. The slide must still stop
        // on page 3 and not carry on.
        host.press(arrow(true)).frames(2).press(arrow(true)); // two quick taps before the last page
        waitPage(host, 3);
        // With 8 levels to a page, 32 levels make pages 0..3, and page 3 holds 25..32.
        assertEquals("32 levels make 4 pages", Arrays.asList(25, 26, 27, 28, 29, 30, 31, 32), readingOrder());
        assertNull("no next button on the last page", arrow(true));
        assertNotNull(arrow(false));
        // The tap lands where the hidden next button was, and the page must not move.
        host.tap(RIGHT_X, ARROW_Y).run(600);
        assertTrue("a tap where the next button was stays", onPage(3));
        host.swipe(450, 500, 150, 500).run(600);
        assertTrue("a swipe past the last page springs back", onPage(3));
        host.tap(LEFT_X, ARROW_Y);
        waitPage(host, 2);
        // The extra time shows that no queued press moves the page forward again.
        host.run(600);
        assertTrue("back one page, and no earlier tap takes it forward again", onPage(2));
    }
}
