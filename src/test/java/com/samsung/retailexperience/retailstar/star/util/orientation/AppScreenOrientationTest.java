/*
 * Checks that the orientation singleton maps each JSON orientation name to its ActivityInfo
 * constant, by requesting each one on a plain Activity. It also checks that "NOT_DEFINED" and null
 * leave the previous request in place.
 */
package com.samsung.retailexperience.retailstar.star.util.orientation;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppScreenOrientationTest {

    @Test
    public void jsonOrientationStringsRequestTheirActivityInfoValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ScreenOrientation orientation = AppScreenOrientation.getsInstance();
        // names and expected are parallel arrays: the name at index i must give the constant at
        // index i. Each name is also the assertion message, so a failure shows which string was
        // wrong.
        String[] names = {"LANDSCAPE", "PORTRAIT", "REVERSE_LANDSCAPE", "REVERSE_PORTRAIT", "LOCKED", "SENSOR"};
        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_LOCKED, ActivityInfo.SCREEN_ORIENTATION_SENSOR};
        for (int i = 0; i < names.length; i++) {
            orientation.setRequestedOrientation(activity, names[i]);
            assertEquals(names[i], expected[i], activity.getRequestedOrientation());
        }
        // AppJsonParser's "NOT_DEFINED" (and a missing value) keep the last request.
        orientation.setRequestedOrientation(activity, "NOT_DEFINED");
        orientation.setRequestedOrientation(activity, null);
        // SENSOR is the last value the loop requested, and it must survive both calls above.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }
}
