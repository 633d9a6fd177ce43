/*
 * Applies a screen's requested orientation to an activity through one shared instance.
 */
package com.samsung.retailexperience.retailstar.star.util.orientation;

import android.app.Activity;

/**
 * The app-wide ScreenOrientation. getsInstance() and the Dagger binding hand out the same object.
 */
public class AppScreenOrientation implements ScreenOrientation {

    private static AppScreenOrientation sInstance = null;

    /**
     * Lazy and synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AppScreenOrientation getsInstance() {
        if (sInstance == null) {
            sInstance = new AppScreenOrientation();
        }
        return sInstance;
    }

    private AppScreenOrientation() {
    }

    @Override
    public void setRequestedOrientation(Activity activity, String orientation) {
        for (ActivityOrientation activityOrientation : ActivityOrientation.values()) {
            // The match is exact and case-sensitive against the enum names: "PORTRAIT" requests
            // SCREEN_ORIENTATION_PORTRAIT, while "portrait" or null matches nothing.
            if (activityOrientation.getOrientation().equals(orientation)) {
                activity.setRequestedOrientation(activityOrientation.getScreenOrientation());
                return;
            }
        }
    }
}
