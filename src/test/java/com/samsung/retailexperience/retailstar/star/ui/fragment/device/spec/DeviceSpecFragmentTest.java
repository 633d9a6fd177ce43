/*
 * Opens device specs from the home menu through Device and checks the kinds of rows the spec JSON
 * produces. It then goes through Compare to the device select screen and back, and checks that the
 * picked device's values now appear beside the first device's.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.device.spec;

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

/** Device specs as the app shows them: from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class DeviceSpecFragmentTest {

    private static String screen(Device device) {
        return ((MainActivity) device.activity()).getFragmentModel().getMe();
    }

    @Test
    public void rowsOfEachKindAndAPickedDeviceComesBackAsTheComparedOne() throws Exception {
        Device device = new Device().start("").perform("tap:Device specifications");
        assertEquals("model/fragment_device_spec.json", screen(device));
        List<String> texts = device.texts();
        // category with compare, label only, sub item, item, colors, two columns, disclaimer
        assertTrue(texts.containsAll(Arrays.asList("Compare", "Display", "6.2 inch", "12 MP dual aperture", "Colors",
                "3500 mAh", "Specifications may vary by region.")));
        // 5.8 inch belongs to a device that has not been picked, so it must not show before
        // comparing.
        assertFalse(texts.contains("5.8 inch"));

        device.perform("tap:Compare");
        assertEquals("model/fragment_device_select.json", screen(device));
        // Tapping a device image on the select screen returns to the spec screen with that device
        // as the compared one.
        device.perform("tap:device_img");
        assertEquals("model/fragment_device_spec.json", screen(device));
        // Both displays, 6.2 and 5.8 inch, now appear, together with the compared device's 3000
        // mAh.
        assertTrue(device.texts().containsAll(Arrays.asList("6.2 inch", "5.8 inch", "3000 mAh")));
    }
}
