package com.ralnevan.gzlt;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.ImageMovieClip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** ImageMovieClip plays the frames SequenceManager loads from sequence/1.fz (test data). */
@RunWith(RobolectricTestRunner.class)
public class ImageMovieClipTest {
    @Test
    public void playsTheSequenceFramesAtItsSpeedForItsLoopCount() {
        GameHost host = GameHost.start();
        // The clip's width tells its frame apart: in run, frame files are 10, 20 and 30 wide;
        // idle's first frame is 12 wide.
        ImageMovieClip clip = ImageMovieClip.getImageMovieClip().init(1, "run");
        UIManager.getInstance().getTopLay().addActor(clip);
        // The clip loops twice before it ends.
        clip.setLoopTime(2);
        host.frames(1);
        assertEquals("frame 1 file", 10, clip.getWidth(), 0);
        clip.onGameEnterFrame(60);
        assertEquals("not yet at the speed", 10, clip.getWidth(), 0);
        // 60 and 40 add up to 100, the time of one frame, so only now does the frame advance.
        clip.onGameEnterFrame(40);
        assertEquals(20, clip.getWidth(), 0);
        clip.onGameEnterFrame(100);
        assertEquals(30, clip.getWidth(), 0);
        clip.onGameEnterFrame(100);
        assertEquals("wraps to the first frame", 10, clip.getWidth(), 0);
        assertFalse(clip.isEnd());
        // Frames 2 and 3 and the second wrap complete the second loop.
        for (int i = 0; i < 3; i++) clip.onGameEnterFrame(100);
        assertTrue("ends after two loops", clip.isEnd());
        // Once ended, the clip still steps, back to its first frame.
        clip.onGameEnterFrame(100);
        assertEquals(10, clip.getWidth(), 0);

        clip.setState("run");
        clip.onGameEnterFrame(100);
        assertEquals(20, clip.getWidth(), 0);
        clip.setState("idle");
        assertEquals("a new state starts at its first frame", 12, clip.getWidth(), 0);
        // An unknown state leaves the current frame in place.
        clip.setState("missing");
        assertEquals(12, clip.getWidth(), 0);
        // init without a state does not add the clip to the stage.
        assertNull(ImageMovieClip.getImageMovieClip().init(2).getStage());
        host.frames(1);
    }
}
