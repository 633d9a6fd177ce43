/*
 * Robolectric tests that drive AnalyticsManager as the app does. They check what reaches the
 * session table, the uploads folder and the log. Each test starts from fresh singletons:
 * resetSingletons releases the old session table and nulls static instance fields through
 * reflection. installHosts registers the retail agent and the upload service with the shadow
 * package manager, so binds resolve. pass moves the shared clock and drains every looper, so
 * messages posted to the session tracker and delayed timeouts run in order.
 */
package com.alvoro.retail.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.common.collect.Sets;
import com.samsung.sea.retail.analytics.library.AnalyticsHandler;
import com.samsung.sea.retail.analytics.library.SessionInfo;
import com.samsung.sea.retail.analytics.library.database.SessionTable;
import com.samsung.sea.retailagent.DataShareHost;
import com.samsung.sta.mi.client.RtpServiceClient;
import com.samsung.sta.mi.retailagent.experience.DataShare;
import com.samsung.sta.mi.service.kinesis.KinesisHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import amazon.analytics.AnalyticsService;
import unnamed.InputTimer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsManagerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private File uploads;
    private AnalyticsManager analytics;

    @Before
    public void setUp() throws Exception {
        // Resetting before as well as after each test keeps instances left by earlier tests in the
        // same process out of this one.
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
        uploads = tmp.newFolder("uploads");
        analytics = AnalyticsManager.getInstance();
        // as RetailStarApp sets it up
        analytics.setAppInfo(app, "app-id", "pool-id");
        // The "standalone" values are the app-settings fallback that the store-info test expects
        // while no retail agent is bound.
        analytics.region(app, "standalone").subsidiary(app, "standalone").storeId(app, "standalone");
        // ATTRACTOR and NATIVE are left out of the session path and out of reported events. The
        // tests check that neither name appears in the report or in the log.
        analytics.setIgnoreScreens(Sets.newHashSet("ATTRACTOR", "NATIVE"));
        analytics.setDoNotReportScreens(Sets.newHashSet("ATTRACTOR", "NATIVE"));
    }

    @After
    public void tearDown() throws Exception {
        resetSingletons();
    }

    private static void resetSingletons() throws Exception {
        Object handler = get(AnalyticsHandler.class, "instance");
        if (handler != null) {
            ((Thread) get(handler, "sessionTracker")).interrupt();
        }
        // The old table's helper is closed before its reference is cleared, so the next
        // getInstance opens the database afresh.
        Object table = get(SessionTable.class, "sInstance");
        if (table != null) {
            ((SessionTable) table).release();
        }
        // These classes keep their singleton in a static field named "instance"; the next loop
        // handles those named "sInstance".
        for (Class<?> c : new Class<?>[]{AnalyticsManager.class, SamsungAnalytics.class, AnalyticsHandler.class,
                InputTimer.class, com.samsung.sea.retail.analytics.library.ForegroundObserver.class}) {
            set(c, "instance");
        }
        for (Class<?> c : new Class<?>[]{SessionTable.class, DataShare.class, RtpServiceClient.class}) {
            set(c, "sInstance");
        }
    }

    private static Object get(Object owner, String name) throws Exception {
        // A Class owner means a static field read with a null receiver. An object owner means a
        // field declared on its runtime class itself; inherited fields are not found.
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    private static void set(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // Only static fields can be cleared this way, because the receiver is null.
        f.set(null, null);
    }

    /** The retail agent and the upload service, resolved and bound the way Android would. */
    private void installHosts() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addServiceIfNotPresent(DataShareHost.COMPONENT);
        // The agent also gets an intent filter so that implicit intents for it resolve. The upload
        // host is only registered as a component and writes its reports into the temporary uploads
        // folder.
        pm.addIntentFilterForService(DataShareHost.COMPONENT, DataShareHost.intentFilter());
        bind(DataShareHost.COMPONENT, new DataShareHost(new File(DataShareHost.DEFAULT_SETTINGS)));
        pm.addServiceIfNotPresent(KinesisHost.COMPONENT);
        bind(KinesisHost.COMPONENT, new KinesisHost(uploads));
    }

    private void bind(ComponentName cn, IBinder binder) {
        // Any bindService call with an explicit intent for this component is then handed the given
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setClassName(cn.getPackageName(), cn.getClassName()), cn, binder);
    }

    /** Lets the clock run for ms and every looper (main, session tracker) catch up. */
    private static void pass(long ms) {
        // Work already queued runs at the current time first, before the clock moves.
        idleAll();
        // idleFor advances the shared clock and runs the main looper's messages that fall due,
        // including delayed timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idleAll();
    }

    private static void idleAll() {
        // Two rounds are run because a message handled on one looper can post to a looper that was
        // already idled in the first round.
        for (int i = 0; i < 2; i++) {
            for (Looper l : ShadowLooper.getAllLoopers()) {
                shadowOf(l).idle();
            }
        }
    }

    @Test
    public void sessionIsRecordedEndedByInputTimeoutSavedAndSent() throws Exception {
        installHosts();
        // Clock trace: resume at 0, PRODUCT_LIST at 2000, user event at 5000, ATTRACTOR at 6000.
        // The session is still running at 14000 and is paused at 15000, so the ignored screen
        // change did not restart the 10 s wait. The session totals 15000 ms, of which 15000 − 2000
        // = 13000 were spent on PRODUCT_LIST.
        analytics.resumeApp("DECISION");                     // MainActivity.onResume
        pass(2000);
        analytics.notifyScreenChanged("TAP", "PRODUCT_LIST");
        pass(3000);
        analytics.notifyUserEvent("tap", "item_1");
        pass(1000);
        analytics.notifyScreenChanged("TIME_OUT", "ATTRACTOR"); // ignored screen
        pass(8000);
        assertTrue(AnalyticsHandler.getInstance(app).isSessionActive());
        assertFalse(AnalyticsHandler.getInstance(app).isSessionPaused());
        pass(1000);                                          // 10 s without input: ended, paused
        assertTrue(AnalyticsHandler.getInstance(app).isSessionPaused());
        // No resume arrives in the following 10 s, so the paused session is finished, saved and
        // sent.
        pass(10000);                                         // not resumed: finished
        assertFalse(AnalyticsHandler.getInstance(app).isSessionActive());

        SessionInfo[] saved = SessionTable.getInstance(app).getAll();
        assertEquals(1, saved.length);
        assertEquals(15000, saved[0].duration);
        // The upload host writes each report to report_<id>.json, where id is the session's row id
        // in the session table.
        String report = new String(Files.readAllBytes(new File(uploads, "report_" + saved[0].id + ".json").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(report, report.contains("\"sessionPath\":\"DECISION\\u003ePRODUCT_LIST\""));
        assertTrue(report, report.contains("user spent 13000 ms on PRODUCT_LIST\\u003esession ended on PRODUCT_LIST and reason is input_timeout"));
        assertTrue(report, report.contains("item_1"));
        assertFalse(report, report.contains("ATTRACTOR"));
    }

    @Test
    public void homeKeyPausesAndResumeContinuesTheSession() throws Exception {
        installHosts();
        // Trace: resume at 0, home-key pause at 1000, resume at 6000, PRODUCT_LIST at 7000, pause
        // at 8000. The path gains outside_app for the 5000 ms away. The session totals 8000 ms,
        // and 8000 − 5000 = 3000 is the time actually spent in the app.
        analytics.resumeApp("DECISION");
        pass(1000);
        analytics.pauseApp(AnalyticsHandler.EVENT_SOURCE.ES_HOMEKEY);  // MainActivity.onPause after home
        pass(5000);
        analytics.resumeApp("DECISION");
        pass(1000);
        analytics.notifyScreenChanged("TAP", "PRODUCT_LIST");
        pass(1000);
        analytics.pauseApp(AnalyticsHandler.EVENT_SOURCE.ES_UNKNOWN);
        // 10 s with no resume finish the second pause, so one session holds both parts.
        pass(10000);

        SessionInfo[] saved = SessionTable.getInstance(app).getAll();
        assertEquals(1, saved.length);
        String report = new String(Files.readAllBytes(new File(uploads, "report_" + saved[0].id + ".json").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(report, report.contains("\"sessionPath\":\"DECISION\\u003eoutside_app\\u003eDECISION\\u003ePRODUCT_LIST\""));
        assertEquals(8000, saved[0].duration);
        assertTrue(report, report.contains("\"actualDuration\":3000"));
    }

    @Test
    public void storeInfoComesFromTheRetailAgentElseFromTheAppSettings() throws Exception {
        // Before any bind, store info comes from the values set in setUp.
        assertEquals("standalone", analytics.subsidiary(app));   // no retail agent
        set(DataShare.class, "sInstance");
        installHosts();
        analytics.subsidiary(app);                               // binds
        // pass(0) runs the bind's connection callbacks without moving the clock.
        pass(0);
        // "SEA" is the value served by the retail agent host, not the app-settings value.
        assertEquals("SEA", analytics.subsidiary(app));
    }

    @Test
    public void outsideEventsCarryStoreInfoAndSkipScreensNotReported() throws Exception {
        installHosts();
        // When enabled, outside events are written to the log under AnalyticsService.TAG, which
        // the asserts read.
        analytics.setAmazonAnalyticsSendEvent(true);
        analytics.subsidiary(app);
        pass(0);
        // setScreenName sets the current screen without posting a screen change, so DECISION
        // appears as current_screen.
        analytics.setScreenName("DECISION");
        analytics.notifyScreenChanged("TAP", "PRODUCT_LIST");
        analytics.notifyScreenChanged("BACK_PRESSED", "NATIVE");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AnalyticsService.TAG);
        String events = logs.toString();
        // The logged event carries the store fields served by the agent, such as GBM and store_id.
        assertTrue(events, events.contains("screen_event {GBM=MX"));
        assertTrue(events, events.contains("store_id=store-0001"));
        assertTrue(events, events.contains("current_screen=DECISION"));
        assertTrue(events, events.contains("to_screen=PRODUCT_LIST"));
        // NATIVE is in the do-not-report set, so the change to it logs no event.
        assertFalse(events, events.contains("NATIVE"));
    }
}
