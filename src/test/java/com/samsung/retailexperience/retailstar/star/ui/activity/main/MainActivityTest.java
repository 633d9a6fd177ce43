package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.remoteservice.util.RetailRemoteServiceConst;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.res.ResObserver;
import com.alvoro.retail.util.PreferenceUtil;
import com.alvoro.retail.util.SoundUtil;
import com.alvoro.retail.util.TopExceptionHandler;
import com.alvoro.retail.video.view.VideoTextureView;
import com.samsung.retailexperience.retailstar.star.Device;
import com.samsung.retailexperience.retailstar.star.Hosts;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.AppStashProvider;
import com.samsung.sea.retail.analytics.library.AnalyticsHandler;
import com.samsung.sea.retail.analytics.library.HomeWatcher;
import com.samsung.sea.retail.analytics.library.database.SessionTable;
import com.samsung.sta.mi.client.RtpServiceClient;
import com.samsung.sta.mi.retailagent.experience.DataShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import unnamed.InputTimer;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The jobs of the start path, each through MainActivity as the launcher starts it (Device).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class MainActivityTest {

    /**
     * Holds the archives built by zip and brokenZip; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test is a new process: the app's singletons (home key, analytics session and its
     * table) must not carry another test's application or data.
     */
    @Before
    @After
    public void newProcess() {
        // The previous analytics handler's session tracker thread is interrupted first; otherwise
        // it would keep running against a handler that is about to be dropped.
        Object handler = ReflectionHelpers.getStaticField(AnalyticsHandler.class, "instance");
        if (handler != null) ((Thread) ReflectionHelpers.getField(handler, "sessionTracker")).interrupt();
        SessionTable table = ReflectionHelpers.getStaticField(SessionTable.class, "sInstance");
        if (table != null) table.release();
        // Nulling these static fields makes the next getInstance build a new singleton bound to
        // this test's application. Running the method both @Before and @After also covers state
        // left by another test class.
        for (Class<?> c : new Class<?>[]{HomeWatcher.class, AnalyticsManager.class, AnalyticsHandler.class, InputTimer.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        for (Class<?> c : new Class<?>[]{SessionTable.class, DataShare.class, RtpServiceClient.class}) {
            ReflectionHelpers.setStaticField(c, "sInstance", null);
        }
    }

    /**
     * Writes a one-entry archive with the default (deflated) method, holding the text as UTF-8.
     */
    private File zip(String name, String entry, String text) throws Exception {
        File file = tmp.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /** An archive whose stored entry no longer matches its checksum, as a broken copy leaves it. */
    private File brokenZip(String name) throws Exception {
        byte[] data = "{\"ok\": true}".getBytes("UTF-8");
        ZipEntry entry = new ZipEntry("model/broken.json");
        // A STORED entry needs its size and CRC set before putNextEntry, or ZipOutputStream
        // rejects it; stored bytes also appear unchanged in the file, which the corruption below
        // relies on.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setCrc(crc.getValue());
        File file = tmp.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(entry);
            out.write(data);
        }
        // ISO-8859-1 maps each byte to one char, so the string index equals the byte offset. The
        // first "true" is the entry data, since the entry name lacks it. Changing 't' to 'T' keeps
        // the size but breaks the recorded CRC.
        byte[] bytes = Files.readAllBytes(file.toPath());
        bytes[new String(bytes, "ISO-8859-1").indexOf("true")] = 'T';
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Whether the music volume is the step nearest to the percentage. */
    private boolean musicVolumeIs(int percent) {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Rounds to the nearest volume step. For example, with a maximum of 15, 35 percent gives
        // round(5.25) = 5 and 80 percent gives 12.
        return am.getStreamVolume(AudioManager.STREAM_MUSIC) == Math.round(max * percent / 100f);
    }

    @Test
    public void startsToTheHomeScreenWhoseCarouselAdvancesByItself() throws Exception {
        Device device = new Device().start("");
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.contains("Store demo") && texts.contains("Accessories") && texts.contains("Exit"));
        ViewPager carousel = device.activity().findViewById(R.id.carousel_view);
        // The page index is taken before waiting, so the assertion checks that exactly one advance
        // happened within 3500 ms.
        int page = carousel.getCurrentItem();
        device.perform("wait:3500");
        assertEquals(page + 1, carousel.getCurrentItem());
    }

    @Test
    public void menuAndCarouselTapsOpenProductListsAndBackReturns() throws Exception {
        Device device = new Device().start("");
        assertTrue(device.perform("tap:Accessories").texts().contains("Wireless charger"));
        assertTrue(device.perform("back").texts().contains("Store demo"));
        // The carousel is tapped by its view id rather than by a text; the list it opens is
        // checked for "Low light".
        assertTrue(device.perform("tap:carousel_view").texts().toString(), device.texts().contains("Low light"));
    }

    @Test
    public void aChangedContentFileReachesTheProductListItFeeds() throws Exception {
        Res.deinit(app); // the watcher is the process's: it watches this test's folder, as in a new process
        Res.init(app);
        Device device = new Device().start("").perform("allow");
        // The content lives under the app's external files dir, so this test edits the same file
        // the app parsed.
        File submenu = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "model/submenu_accessories.json");
        String text = new String(Files.readAllBytes(submenu.toPath()), "UTF-8");
        // Replacing the string reference with a literal name makes the new text show up only if
        // the menu is parsed again.
        Files.write(submenu.toPath(), text.replace("@string/wireless_charger\"", "Wireless pad\"").getBytes("UTF-8"));
        try {
            // The 1500 ms wait gives the content watcher time to see the change before the list is
            // opened.
            assertTrue(device.perform("wait:1500").perform("tap:Accessories").texts().contains("Wireless pad"));
        } finally {
            Files.write(submenu.toPath(), text.getBytes("UTF-8")); // the folder and parsed menus outlive the test
            // Reparses the restored JSON so later tests see the original menus.
            ResObserver.getInstance().notifyUpdatedJsons();
        }
    }

    @Test
    public void anIdleProductListTimesOutToTheHomeScreen() throws Exception {
        // Together these checks bound the idle timeout: the list is still up after 25000 ms, and
        // home is back within 6000 ms more.
        Device device = new Device().start("").perform("tap:Accessories").perform("wait:25000");
        assertTrue(device.texts().toString(), device.texts().contains("Wireless charger"));
        assertTrue(device.perform("wait:6000").texts().contains("Store demo"));
    }

    @Test
    public void exitFinishesTheAppAndUnderConstructionShowsANotice() throws Exception {
        // a widget naming a screen that is not built yet, cold: the notice, and no crash
        Device device = new Device().start("ARG_NEXT_FRAGMENT=UNDER_CONSTRUCTION,ARG_CHANGE_CAUSE=APP_WIDGET");
        // A cold widget start that names an unbuilt screen must leave the app running, with only
        // this toast shown.
        assertEquals("Under Construction", ShadowToast.getTextOfLatestToast());
        device.perform("launch").perform("tap:Exit");
        assertTrue(device.activity().isFinishing());
    }

    @Test
    public void anExitedInstanceDestroyedAfterANewOneLeavesTheCrashHandlerInPlace() throws Exception {
        Device device = new Device().start("");
        // A second MainActivity is created and resumed while the first is running. Exiting the
        // first must not reset the default handler that the second installed.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        device.perform("tap:Exit");
        assertSame(TopExceptionHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void storagePermissionAllowedExtractsTheExpansionArchiveBehindAProgressDialog() throws Exception {
        Device device = new Device().start("");
        // The obb step takes the path of the archive that is treated as the expansion file;
        // extraction only starts once storage is allowed.
        device.perform("obb:" + zip("content.zip", "model/extracted.json", "{}"));
        device.perform("allow");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Preparing content…", shadowOf(dialog).getMessage().toString());
        assertTrue(new File(app.getExternalFilesDir(null), "model/extracted.json").isFile());
        // A successful extraction records contents version 1; the broken archive below must leave
        // it at 0.
        assertEquals(1, PreferenceUtil.getInstance().getInt(app, ContentPresenter.PREFERENCE_CONTENTS_VERSION));
        // The dialog is checked after the file exists, so it must have been dismissed when
        // extraction ended.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void brokenExpansionArchiveIsNotRecordedAsExtracted() throws Exception {
        Device device = new Device().start("");
        device.perform("obb:" + brokenZip("content.zip"));
        device.perform("allow");
        assertEquals(0, PreferenceUtil.getInstance().getInt(app, ContentPresenter.PREFERENCE_CONTENTS_VERSION));
        // Even after a failed extraction, the progress dialog must not stay on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storagePermissionDeniedFinishesTheApp() throws Exception {
        Device device = new Device().start("");
        // Answering no to the storage permission ends the activity instead of running without
        // content.
        device.perform("deny");
        assertTrue(device.activity().isFinishing());
    }

    @Test
    public void completedContentSyncExtractsNewContent() throws Exception {
        // Storage is allowed first so that the sync broadcast finds the app able to extract.
        Device device = new Device().start("").perform("allow");
        device.perform("push:" + zip("contents.zip", "model/synced.json", "{}"));
        device.perform("broadcast:com.samsung.retailcloud.content.sync.COMPLETED");
        assertTrue(new File(app.getExternalFilesDir(null), "model/synced.json").isFile());
        // The pushed archive is deleted once its entries are extracted.
        assertFalse(new File(app.getExternalFilesDir(null), "contents.zip").exists());
    }

    @Test
    public void brokenSyncedContentEndsItsProgressDialog() throws Exception {
        Device device = new Device().start("").perform("allow");
        device.perform("push:" + brokenZip("contents.zip"));
        device.perform("broadcast:com.samsung.retailcloud.content.sync.COMPLETED");
        // A failed sync extraction must still end its progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void widgetLaunchColdShowsHomeInsteadOfLegalAndWhileRunningShowsTheNamedScreen() throws Exception {
        // The same extras are used twice. On a cold start the legal screen is replaced by home;
        // delivered to the running activity, they open the legal screen.
        Device device = new Device().start("ARG_NEXT_FRAGMENT=model/fragment_legal.json,ARG_CHANGE_CAUSE=APP_WIDGET");
        assertTrue(device.texts().contains("Store demo"));
        device.perform("intent:ARG_NEXT_FRAGMENT=model/fragment_legal.json,ARG_CHANGE_CAUSE=APP_WIDGET");
        assertTrue(device.texts().toString(), device.texts().contains("Legal"));
    }

    @Test
    public void bindsTheRetailRemoteServiceWhileRunning() throws Exception {
        Device device = new Device().start("");
        // Hosts.retailRemoteService is the instance whose binder every bind receives, so its
        // callback count shows the activity's registration.
        assertEquals(1, Hosts.retailRemoteService.getRegisteredCallbackCount());
        boolean started = false;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            // Any started service intent counts if it has the retail service action and the
            // MAIN_ACTIVITY start argument.
            started |= RetailRemoteServiceConst.RETAIL_SERVICE.equals(i.getAction()) && "MAIN_ACTIVITY".equals(i.getStringExtra("ARG_START_SERVICE"));
        }
        assertTrue(started);
        device.perform("tap:Exit");
        // Exiting must unregister the callback, bringing the count back to 0.
        assertEquals(0, Hosts.retailRemoteService.getRegisteredCallbackCount());
    }

    @Test
    public void volumeFollowsTheHeadsetTheScreenStaysOnAndTheHomeKeyResetsTheVolume() throws Exception {
        // The broadcast is sticky and sent before start, so the activity sees a plugged headset
        // when it registers for the event.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Device device = new Device().start("");
        assertTrue(musicVolumeIs(35));
        Activity activity = device.activity();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        device.perform("tap:Accessories").perform("unplug");
        assertTrue(musicVolumeIs(80));
        // The volume is forced to 0 so that the following check proves the home key restored 80
        // percent, not that it was left unchanged.
        SoundUtil.getInstance().setVolumeAsPercentage(app, 0);
        device.perform("home");
        assertTrue(musicVolumeIs(80));
    }

    @Test
    public void deviceSpecsCompareWithTheDeviceSelected() throws Exception {
        // Opens the compare screen from device specifications; the prompt text confirms nothing is
        // selected yet.
        Device device = new Device().start("").perform("tap:Device specifications").perform("tap:Compare");
        assertTrue(device.texts().contains("Select a device to compare"));
        assertTrue(device.perform("tap:device_name").texts().toString(), device.texts().contains("Device specs"));
    }

    @Test
    public void visitedScreensAreReportedAsASessionOnceInputStops() throws Exception {
        // Hosts.UPLOADS is a fixed folder under target that outlives runs, so old reports are
        // removed to make the check below depend on this run alone.
        File[] old = Hosts.UPLOADS.listFiles();
        if (old != null) for (File f : old) f.delete();
        new Device().start("").perform("tap:Accessories").perform("wait:25000");
        File[] reports = Hosts.UPLOADS.listFiles();
        assertTrue(reports != null && reports.length > 0);
        String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
        assertTrue(report, report.contains("DECISION\\u003eSUB_DECISION_ACCESSORIES"));
    }

    @Test
    public void drawerOpensFromTheHamburger() throws Exception {
        Device device = new Device().start("");
        // The drawer is opened by tapping the hamburger view id; its "Menu" title shows it opened.
        assertTrue(device.perform("tap:hamburger_menu_image").texts().contains("Menu"));
    }

    @Test
    public void overviewPlaysTheVideoDemoAfterTheRotatePromptAndReturnsHomeWhenItEnds() throws Exception {
        Device device = new Device().start("").perform("allow").perform("tap:Overview");
        // The current JSON recorded by AppStashProvider shows that the tap reached the learn-more
        // demo.
        assertEquals("model/demo/fragment_learn_more.json", AppStashProvider.getInstance().getCurrentJson());
        // a portrait demo on the landscape tablet: the prompt runs its time over the playing video
        assertTrue(device.texts().contains("Rotate your device"));
        // After 2500 ms the prompt is gone and no text is visible, while the video is still
        // playing.
        assertTrue(device.perform("wait:2500").texts().isEmpty());
        assertTrue(((VideoTextureView) device.activity().findViewById(R.id.video_view)).isPlaying());
        // 12000 ms later the video has ended and the home screen is shown again.
        assertTrue(device.perform("wait:12000").texts().contains("Store demo"));
    }
}
