package com.alvoro.retail.dynamic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.retailexperience.retailstar.star.Device;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start applies configs.json for the "default" subsidiary and this device's flavor
 * ("star" under Robolectric), which hides the accessories' WHATS_IN_THE_BOX_DEMO_2 item ("What is in
 * the box") that the packaged lists hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class DynamicTest {

    @Test
    public void productListAndDrawerFollowTheConfigOfTheSubsidiaryAndFlavor() throws Exception {
        Device device = new Device().start("").perform("tap:Accessories");
        List<String> texts = device.texts();
        assertTrue(texts.containsAll(Arrays.asList("Wireless charger", "Desktop mode")));
        assertFalse(texts.contains("What is in the box"));

        device.perform("tap:hamburger_menu_image");
        texts = device.texts();
        assertTrue(texts.containsAll(Arrays.asList("Wireless charger", "Desktop mode", "App pair")));
        assertFalse(texts.contains("What is in the box"));
    }
}
