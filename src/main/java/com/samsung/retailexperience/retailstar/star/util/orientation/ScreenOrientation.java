package com.samsung.retailexperience.retailstar.star.util.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Applies the orientation a screen's JSON asks for ("orientation" / "fragmentOrientation").
 */
public interface ScreenOrientation {

    /**
     * The orientations a screen JSON may name. getOrientation() is the string the JSON holds.
     */
    enum ActivityOrientation {
        LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
        REVERSE_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE),
        REVERSE_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT),
        LOCKED(ActivityInfo.SCREEN_ORIENTATION_LOCKED),
        SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        /**
         * The ActivityInfo.SCREEN_ORIENTATION_* value this orientation requests.
         */
        private final int screenOrientation;

        ActivityOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
        }

        public String getOrientation() {
            return name();
        }

        public int getScreenOrientation() {
            return screenOrientation;
        }
    }

    /**
     * Requests the orientation named by one of the ActivityOrientation strings. Any other value,
     * such as "NOT_DEFINED", leaves the activity's orientation as it is.
     */
    void setRequestedOrientation(Activity activity, String orientation);

    /**
     * The Configuration.ORIENTATION_* value that the screen shows for an ActivityInfo landscape or
     * portrait request; -1 for any other request.
     */
    static int toConfigOrientation(int activityOrientation) {
        if (activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else if (activityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return -1;
    }
}
