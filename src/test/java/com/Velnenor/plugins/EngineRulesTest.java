/*
 * Drives the TimerManager singleton by hand: pump calls update about every 5 ms over a wall-clock
 * span. The timer checks cover first fire, repeat count, restarting a name, removal and two timers
 * due in the same update. Timings keep margins of tens of milliseconds around each delay. The pool
 * checks cover ObjPool storing by class and handing an object out once, and Event reusing a
 * returned object.
 */
package com.Velnenor.plugins;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.IPool;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** TimerManager and ObjPool rules; they run on wall-clock time and need no device. */
public class EngineRulesTest {
    private static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(5);
            TimerManager.getInstance().update();
        }
    }

    @Test
    public void timersFireAfterTheirDelayForTheirRepeatCountAndCanBeResetOrRemoved() throws Exception {
        final List<String> fired = new ArrayList<>();
        ITimerTaskHandle handle = new ITimerTaskHandle() {
            @Override
            public void onTimerHandle(TaskData data) {
                fired.add(data.getName());
            }
        };
        TimerManager timers = TimerManager.getInstance();
        timers.update();
        // Arguments are name, handler, repeat count and delay in ms. By about 280 ms the 60 ms
        // timer has fired both times and the 400 ms one not yet.
        timers.addTimer("twice", handle, 2, 60);
        timers.addTimer("later", handle, 5, 400);
        pump(30);
        assertTrue(fired.isEmpty());
        pump(250);
        assertEquals(2, fired.size());
        assertEquals("twice", fired.get(0));

        pump(80);
        // Adding "later" again at about 360 ms restarts its delay. It stays silent until about 610
        // ms and fires by about 860 ms.
        timers.addTimer("later", handle, 5, 400);
        pump(250);
        assertFalse(fired.contains("later"));
        pump(250);
        assertTrue(fired.contains("later"));

        timers.removeTime("later");
        int count = fired.size();
        pump(500);
        assertEquals(count, fired.size());

        // Both 10 ms timers are due at the single update 20 ms later.
        timers.addTimer("once", handle, 1, 10);
        timers.addTimer("next", handle, 2, 10);
        Thread.sleep(20);
        timers.update();
        assertEquals("a task that finishes holds back none due in the same frame", count + 2, fired.size());
        Thread.sleep(20);
        timers.update();
        assertEquals("once is gone, next fires again", Arrays.asList("next"), fired.subList(count + 2, fired.size()));
    }

    static class Thing implements IPool {
        int cleaned;

        @Override
        public void objClean() {
            cleaned++;
        }
    }

    @Test
    public void poolsAreKeptPerClassAndTakeAnObjectOnce() {
        ObjPool pool = new ObjPool();
        Thing thing = new Thing();
        // Adding the same object twice, plus a null, cleans it once and stores one copy.
        pool.addPool(thing);
        pool.addPool(thing);
        pool.addPool(null);
        assertEquals(1, thing.cleaned);
        // Lookup is by class, and no Event was added.
        assertNull(pool.getObjFromPool(Event.class));
        assertSame(thing, pool.getObjFromPool(Thing.class));
        // Once taken, the Thing is gone from the pool.
        assertNull(pool.getObjFromPool(Thing.class));

        Event e = Event.getObj(this, "x", 5);
        // Returning an event clears its data. The next getObj hands the same object back under a
        // new type.
        Event.delObj(e);
        assertNull(e.getData());
        assertSame(e, Event.getObj(this, "y"));
        assertNotSame(e, TouchEvent.getObj(this, null, "TouchDown", 1, 2));
    }
}
