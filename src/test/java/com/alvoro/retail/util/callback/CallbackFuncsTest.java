/*
 * Checks that the CallbackFuncs queue runs each CallbackFunc by method name after its own delay on
 * the main looper. With selfInvokeNextMethod set, each step starts the next one. The queue
 * listener fires once the last step has run. The test moves the clock by hand to show each call
 * lands exactly at its delay and not a millisecond before.
 */
package com.alvoro.retail.util.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackFuncsTest {
    /**
     * Public class and methods, since the queue calls them by name; calls records the order they
     * ran in.
     */
    public static class Steps {
        final List<String> calls = new ArrayList<>();
        public void delay() { calls.add("delay"); }
        public void image(String name) { calls.add("image " + name); }
    }

    @After
    public void tearDown() {
        // The queue is a shared instance, so it is emptied so that no steps carry over into
        // another test.
        CallbackFuncs.getInstance().removeAll();
    }

    @Test
    public void eachStepRunsAfterItsDelayThenHandsOnToTheNext() {
        Steps steps = new Steps();
        final List<String> done = new ArrayList<>();
        CallbackFuncs queue = CallbackFuncs.getInstance();
        queue.add(new CallbackFunc.Builder(steps, "delay").delayTime(100).selfInvokeNextMethod(true).build());
        // The paramTypes array is needed to find image(String), and parameters gives the argument
        // it is called with.
        queue.add(new CallbackFunc.Builder(steps, "image").paramTypes(new Class[]{String.class})
                .parameters(new Object[]{"a.png"}).delayTime(50).selfInvokeNextMethod(true).build());
        queue.setListener(() -> done.add("done"));

        queue.invokeMethod();
        // Trace: at 99 ms nothing has run; at 100 ms delay runs. The next step's 50 ms counts from
        // then, so image runs at 150 ms and the listener fires right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertEquals(0, steps.calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("delay"), steps.calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49));
        assertEquals(1, steps.calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("delay", "image a.png"), steps.calls);
        assertEquals(List.of("done"), done);
    }
}
