/*
 * Builds a SessionInfo from a start and end 1000 ms apart and five screen events, then checks what
 * it derives: the screen path, the readable journey, one screen view per run of events on a
 * screen, and the total and actual durations.
 */
package com.samsung.sea.retail.analytics.library;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.TimeFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionInfoTest {
    /**
     * Gives the constructor null as its last argument and sets the duration field afterwards,
     * because the constructor takes no duration.
     */
    private static ScreenEvent event(String current, String next, String type, String source, long duration) {
        ScreenEvent e = new ScreenEvent(current, next, type, source, null);
        e.duration = duration;
        return e;
    }

    @Test
    public void summaryMergesRunsOnAScreenAndLeavesTimeOutsideTheAppOutOfActualDuration() {
        // Screens in order: HOME, HOME, LIST, outside_app, LIST. The two opening HOME events form
        // one run.
        ScreenEvent[] events = {
                event("HOME", "HOME", "session_started", "user_launch", 0),
                event("HOME", "LIST", "screen_event", "tap", 100),
                event("LIST", "outside_app", "app_exit", "unknown_source", 30),
                event("outside_app", "LIST", "session_resume", "user_launch", 500),
                event("LIST", null, "session_ended", "input_timeout", 20)};
        SessionInfo info = new SessionInfo(TimeFormatter.getUtcTimestamp(5000), TimeFormatter.getUtcTimestamp(6000), events);

        // The repeated HOME at the start shows up once, so the path has four steps and not five.
        assertEquals("HOME>LIST>outside_app>LIST", info.sessionPath);
        assertEquals("user started session with HOME>user spent 30 ms on LIST>user spent 500 ms on outside_app>"
                + "user spent 20 ms on LIST>session ended on LIST and reason is input_timeout", info.sessionJourney);
        assertEquals(4, info.screenView.length);
        // 100 is the session_started event's 0 plus the 100 of the HOME-to-LIST event, merged into
        // the first view.
        assertEquals(100, info.screenView[0].duration);
        assertEquals("tap", info.screenView[1].eventSource);   // what led to LIST
        assertEquals("app_exit", info.screenView[2].eventType);
        assertEquals(1000, info.duration);
        // Total 1000 is 6000 minus 5000. The actual duration drops the 500 ms spent on
        // outside_app, leaving 1000 − 500 = 500.
        assertEquals(500, info.actualDuration);
    }
}
