/*
 * Checks that sessions saved through the SessionTable database read back from getAll. It inserts a
 * full session and one with null times and events, then checks order, id, times, derived duration
 * and stored events. Each test uses the table obtained from getInstance, and tearDown clears that
 * shared instance.
 */
package com.samsung.sea.retail.analytics.library.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.samsung.sea.retail.analytics.library.ScreenEvent;
import com.samsung.sea.retail.analytics.library.SessionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import unnamed.TimeFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTableTest {
    /**
     * Releases the table and then sets its private static sInstance to null by reflection, so the
     * cached table from this test does not carry over to later tests.
     */
    @After
    public void tearDown() throws Exception {
        SessionTable.getInstance(RuntimeEnvironment.getApplication()).release();
        Field f = SessionTable.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void savedSessionsReadBackWithTheirTimesAndEvents() {
        SessionTable table = SessionTable.getInstance(RuntimeEnvironment.getApplication());
        String start = TimeFormatter.getUtcTimestamp(1000), end = TimeFormatter.getUtcTimestamp(4000);
        long id = table.insert(new SessionInfo(start, end, new ScreenEvent[]{
                new ScreenEvent("HOME", "HOME", "session_started", "user_launch", null)}));
        // A session with null start, end and events must still insert; its duration reads back as
        // 0, as the last assertion checks.
        table.insert(new SessionInfo(null, null, null));

        SessionInfo[] all = table.getAll();
        assertEquals(2, all.length);
        assertEquals(id, all[0].id);
        assertEquals(start, all[0].startTime);
        assertEquals(end, all[0].endTime);
        // 3000 is the 4000 ms end minus the 1000 ms start.
        assertEquals(3000, all[0].duration);
        assertEquals(1, all[0].screenView.length);
        assertEquals("HOME", all[0].screenView[0].screenName);
        assertEquals(0, all[1].duration);
    }
}
