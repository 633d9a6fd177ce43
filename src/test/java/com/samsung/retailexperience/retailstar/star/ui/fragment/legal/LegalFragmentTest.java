/*
 * Opens the legal screen by calling MainActivity.changeFragment directly with a forward direction
 * and a tap change type. It waits for the transition, checks the screen's entries, then taps one
 * entry and checks the screen its action leads to.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.retailexperience.retailstar.star.Device;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.analytics.FragmentChangeType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The legal screen, opened by its JSON as the app changes screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class LegalFragmentTest {

    @Test
    public void showsItsEntriesAndATapFollowsTheEntrysAction() throws Exception {
        Device device = new Device().start("");
        MainActivity activity = (MainActivity) device.activity();
        activity.changeFragment("model/fragment_legal.json", RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
        // The wait lets the transaction finish before the model and texts are read.
        device.perform("wait:1000");
        assertEquals("model/fragment_legal.json", activity.getFragmentModel().getMe());
        assertTrue(device.texts().containsAll(Arrays.asList("Legal", "Notices and terms", "Disclaimer", "Open source licences")));

        device.perform("tap:Disclaimer");
        // In this model, the Disclaimer entry's action leads to the device spec JSON.
        assertEquals("model/fragment_device_spec.json", activity.getFragmentModel().getMe());
    }
}
