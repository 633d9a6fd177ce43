/*
 * Checks the navigation drawer through Device: opening it with the hamburger, expanding and
 * collapsing sections, closing it with back, and picking entries that navigate. Two tests run on
 * an explicit portrait screen and check the section toggling. The third runs on Device.SCREEN,
 * where every section's items appear at once.
 */
package com.samsung.retailexperience.retailstar.star.ui.view.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.retailexperience.retailstar.star.Device;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer as the app shows it: opened with the hamburger of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    /**
     * Gives the JSON path of the shown screen, read from the activity's fragment model.
     */
    private static String screen(Device device) {
        return ((MainActivity) device.activity()).getFragmentModel().getMe();
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void opensClosesAndItsSectionsExpandAndCollapse() throws Exception {
        Device device = new Device().start("").perform("tap:hamburger_menu_image");
        List<String> texts = device.texts();
        assertTrue(texts.containsAll(Arrays.asList("Menu", "Camera and more", "Low light", "Accessories", "Device specs")));
        // At first "Camera and more" is expanded and shows "Low light", while "Accessories" is
        // collapsed and hides "Desktop mode".
        assertFalse(texts.contains("Desktop mode"));

        // Tapping a section title toggles it: "Camera and more" collapses, and the next tap
        // expands "Accessories".
        device.perform("tap:Camera and more");
        assertFalse(device.texts().contains("Low light"));
        device.perform("tap:Accessories");
        assertTrue(device.texts().contains("Desktop mode"));

        // Back closes the open drawer and leaves the home screen in place.
        device.perform("back");
        assertFalse(device.texts().contains("Menu"));
        assertEquals("model/fragment_decision.json", screen(device));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void aPickNavigatesAndClosesTheDrawer() throws Exception {
        Device device = new Device().start("").perform("tap:hamburger_menu_image")
                .perform("tap:Accessories").perform("tap:Desktop mode");
        assertEquals("model/fragment_sub_decision_accessories.json", screen(device));
        assertFalse(device.texts().contains("Menu"));

        // The drawer opens again on the new screen, and "Device specs" leads straight to the spec
        // screen.
        device.perform("tap:hamburger_menu_image").perform("tap:Device specs");
        assertEquals("model/fragment_device_spec.json", screen(device));
    }

    @Test
    @Config(qualifiers = Device.SCREEN)
    public void landscapeShowsTheSectionsInColumnsWithTheLastItemsUnderTheLast() throws Exception {
        Device device = new Device().start("").perform("tap:hamburger_menu_image");
        // Here "Desktop mode" and "App pair" show without expanding any section, unlike in
        // portrait.
        assertTrue(device.texts().containsAll(Arrays.asList("Low light", "Desktop mode", "App pair", "Device specs", "Exit")));

        device.perform("tap:Device specs");
        assertEquals("model/fragment_device_spec.json", screen(device));
    }
}
