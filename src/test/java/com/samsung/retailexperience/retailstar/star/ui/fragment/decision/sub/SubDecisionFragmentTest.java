/*
 * Drives the product list screen through the Device helper: starting the app, doing "allow",
 * tapping by visible text or view id, and pressing back. Each test reads which JSON model the
 * MainActivity is showing through screen() and checks the texts on display. The drawer test also
 * draws frames so that a smooth scroll can move before the scroll offset is read.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.content.res.Configuration;
import android.provider.Settings;

import com.samsung.retailexperience.retailstar.star.Device;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The product list as the app shows it: from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class SubDecisionFragmentTest {

    /**
     * The model path of the "Camera and more" list. screen() results are compared with it, and
     * scrollY() uses it as the key for the list's scroll view.
     */
    private static final String CAMERA_MORE = "model/fragment_sub_decision_camera_more.json";

    /**
     * Returns the "me" path of the activity's current fragment model. It names the JSON the shown
     * screen was built from.
     */
    private static String screen(Device device) {
        return ((MainActivity) device.activity()).getFragmentModel().getMe();
    }

    @Test
    public void showsItsItemsAndBackReturnsHome() throws Exception {
        Device device = new Device().start("").perform("allow").perform("tap:Camera and more");
        assertEquals(CAMERA_MORE, screen(device));
        assertTrue(device.texts().containsAll(java.util.Arrays.asList("Low light", "Slow motion", "Try it")));

        device.perform("back");
        assertEquals("model/fragment_decision.json", screen(device));
    }

    @Test
    public void tapOpensTheDemoOnlyWithStoragePermission() throws Exception {
        // With no "allow" step, tapping "Try it" keeps the list on screen and shows a snackbar
        // instead of opening the demo.
        Device device = new Device().start("").perform("tap:Camera and more").perform("tap:Try it");
        assertEquals(CAMERA_MORE, screen(device));
        assertTrue(device.texts().contains("Allow storage access in Settings to open the demo."));

        // Tapping the snackbar's text view starts an activity outside the app. outside() returns
        // that Intent, which must open this package's details page in system settings.
        Intent settings = device.perform("tap:snackbar_text").outside();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + device.activity().getPackageName(), settings.getDataString());

        // After going back, doing "allow" and tapping "Try it" a second time opens the training
        // video demo model.
        device.perform("back").perform("allow").perform("tap:Try it");
        assertEquals("model/demo/fragment_training_video.json", screen(device));
    }

    @Test
    public void drawerPickOfAnItemOnTheSameListScrollsToIt() throws Exception {
        Device device = new Device().start("").perform("tap:Camera and more");
        // The list starts at its top, so any positive offset later on comes from the drawer pick.
        assertEquals(0, scrollY(device));

        // Security is an item of the list already shown, so picking it keeps the same screen and
        // closes the drawer.
        device.perform("tap:hamburger_menu_image").perform("tap:Security");
        assertEquals(CAMERA_MORE, screen(device));
        assertFalse(device.texts().contains("Menu"));
        // The scroll runs on drawn frames, so without drawFrames the offset would not move from 0.
        drawFrames(device);
        assertTrue(scrollY(device) > 0);
    }

    /** The display's frames, which run a smooth scroll on. */
    private static void drawFrames(Device device) {
        View decor = device.activity().getWindow().getDecorView();
        // Draws the decor view 60 times onto an offscreen bitmap of its own size and idles the
        // main looper 16 ms after each draw. That gives about 960 ms of display frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static int scrollY(Device device) {
        // Looks up this list's scroll view for landscape orientation. getScrollY() is its vertical
        // offset in pixels.
        return ((MainActivity) device.activity()).getScrollView(CAMERA_MORE, Configuration.ORIENTATION_LANDSCAPE).getScrollY();
    }
}
