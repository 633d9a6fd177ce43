/*
 * Checks that the first screen's fragment applies the orientation named in its JSON to the
 * MainActivity that Robolectric builds and starts.
 */
package com.samsung.retailexperience.retailstar.star.ui.base;

import android.content.pm.ActivityInfo;

import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseDIFragmentTest {

    @Test
    public void shownScreenRequestsTheOrientationItsJsonNames() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the startup left queued on the main looper, so that work posted there has
        // finished before the requested orientation is read.
        ShadowLooper.idleMainLooper();
        // model/fragment_decision.json, the first screen, says "orientation": "LANDSCAPE".
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
