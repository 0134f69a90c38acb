/*
 * Boots the game and loads one clip per file version. It plays a one-shot clip and a looping clip
 * on the top layer, logging their events into one list. It checks that the one-shot reports its
 * frame event and then ends exactly once, while the loop keeps reporting. Finally it checks that
 * image lookups answer null for missing or empty paths and reuse cached regions.
 */
package com.ralnevan.gzlt;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.EventType;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Engine rules that need the game running: clip files, clip playback and events, images. */
@RunWith(RobolectricTestRunner.class)
public class EngineOnDeviceTest {
    @Test
    public void clipsOfBothFormatsPlayAndReportTheirEventsAndImagesResolve() {
        GameHost host = GameHost.start();
        // Each name resolves to clip data, one name per file version.
        assertNotNull("version 1 file", MovieClipManager.getInstance().getMCXmlData("jiqian2atk"));
        assertNotNull("version 2 file", MovieClipManager.getInstance().getMCXmlData("bullet_beam"));

        List<String> events = new ArrayList<>();
        // The one-shot logs a playing event by its data string and any other event by its type, so
        // its first entry is the frame's eventStr.
        MovieClip once = MovieClipManager.getInstance().getMovieClip("jiqian2atk", false, (Event e) ->
                events.add(e.getType().equals(EventType.MC_PlayingEvent) ? (String) e.getData() : e.getType()));
        once.setIsAutoClean(false);
        // The loop logs type and data joined by a colon, which is what the MC_PlayingEvent + ":1"
        // check reads.
        MovieClip loop = MovieClipManager.getInstance().getMovieClip("bullet_beam", true, (Event e) ->
                events.add(e.getType() + ":" + e.getData()));
        UIManager.getInstance().getTopLay().addActor(once);
        UIManager.getInstance().getTopLay().addActor(loop);
        int total = once.getTotalFrame();
        assertTrue(total > 1);
        assertTrue(once.getChildren().size > 0);
        // Waits up to 3 s for the one-shot to report its end.
        host.until(() -> events.contains(EventType.MC_Played), 3000);
        assertEquals("the frame's eventStr, then the end", "2", events.get(0));
        assertTrue(events.contains(EventType.MC_Played));
        assertTrue("version 2 frame events", events.contains(EventType.MC_PlayingEvent + ":1"));
        int played = events.size();
        // After ten more frames there must still be exactly one MC_Played, while the loop keeps
        // adding entries.
        host.frames(10);
        assertEquals("a non-looping clip stops", events.stream().filter(EventType.MC_Played::equals).count(), 1);
        assertTrue("a looping clip goes on", events.size() > played);

        // A missing path gives a null region, and an empty path gives a null texture.
        assertNull(ResourceManager.getInstance().getTextureRegion("no/such.png"));
        assertNull(ResourceManager.getInstance().getTexture(""));
        TextureRegion r = ResourceManager.getInstance().getTextureRegion("backBG.png");
        // backBG.png is 1 by 1, and the region spans the whole texture.
        assertEquals(1, r.getRegionWidth());
        assertEquals(1, r.getRegionHeight());
        assertSame(r, ResourceManager.getInstance().getTextureRegion("backBG.png"));
    }
}
