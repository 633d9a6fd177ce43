/*
 * Wraps the analytics library's AnalyticsHandler behind one lazily created, process-wide instance.
 * Most methods fetch the handler for the given Context and forward to it, either to read store and
 * device attributes or to record user and screen events. Session methods check the handler's
 * active and paused flags before starting, resuming or ending a session. Screen events use the
 * screen saved by setCurrentScreen as the "from" screen, so callers must update that field
 * themselves. toEventSource turns free-text action names into the library's EVENT_SOURCE values
 * for every recorded event.
 */
package com.alvoro.retail.analytics;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Strings;
import com.samsung.sea.retail.analytics.library.AnalyticsHandler;

public class SamsungAnalytics {

    private final static String TAG = SamsungAnalytics.class.getSimpleName();
    /**
     * Volatile so that a thread outside the synchronized block sees a fully built instance once
     * the reference is non-null.
     */
    private static volatile SamsungAnalytics instance = null;

    private String currentScreen;
    private String lastAction;

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private SamsungAnalytics() {

    }

    /**
     * Double-checked locking: the first null check avoids locking once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each creating
     * their own instance.
     */
    public static SamsungAnalytics getInstance() {
        if (instance == null) {
            synchronized (SamsungAnalytics.class) {
                if (instance == null) {
                    instance = new SamsungAnalytics();
                }
            }
        }

        return instance;
    }

    /**
     * These accessors hold no state of their own; each call asks
     * AnalyticsHandler.getInstance(context) and returns its value unchanged.
     */
    String getRegion(Context context) {
        return AnalyticsHandler.getInstance(context).getRegion();
    }

    String getRegionId(Context context) {
        return AnalyticsHandler.getInstance(context).getRegionId();
    }

    public String subsidiary(Context context) {
        return AnalyticsHandler.getInstance(context).getSubsidiary();
    }

    String getSubsidiaryId(Context context) {
        return AnalyticsHandler.getInstance(context).getSubsidiaryId();
    }

    String getChannel(Context context) {
        return AnalyticsHandler.getInstance(context).getChannel();
    }

    String getChannelId(Context context) {
        return AnalyticsHandler.getInstance(context).getChannelId();
    }

    String getSubChannel(Context context) {
        return AnalyticsHandler.getInstance(context).getSubChannel();
    }

    String getSubChannelId(Context context) {
        return AnalyticsHandler.getInstance(context).getSubChannelId();
    }

    String getStoreId(Context context) {
        return AnalyticsHandler.getInstance(context).getStoreId();
    }

    String getDeviceId(Context context) {
        return AnalyticsHandler.getInstance(context).getDeviceId();
    }

    String getCarrier(Context context) {
        return AnalyticsHandler.getInstance(context).getCarrier();
    }

    Boolean isTestMode(Context context) {
        return AnalyticsHandler.getInstance(context).testMode();
    }

    String getGbm(Context context) {
        return AnalyticsHandler.getInstance(context).getGBM();
    }

    String getDeviceType(Context context) {
        return AnalyticsHandler.getInstance(context).getDeviceType();
    }

    /**
     * Handles three cases. A paused session is resumed by logging the launch event. A session that
     * is not active is first given session params from the event name and then logs it. An active,
     * unpaused session is left alone and nothing is recorded.
     */
    void startOrResumeSession(Context context, String event) {
        if (isSessionPaused(context)) {
            Log.d(TAG, "##### SamsungAnalytics: resumeSession() +++++");
            AnalyticsHandler.getInstance(context).addEvent(event, AnalyticsHandler.EVENT_TYPE.ET_USER_INTERACTION,
                    AnalyticsHandler.EVENT_SOURCE.ES_USER_LAUNCH);
            AnalyticsHandler.getInstance(context).updateCurrentScreenExtras("Session resumed on " + event);
            Log.d(TAG, "##### SamsungAnalytics: resumeSession() -----");
        } else if (!isSessionActive(context)) {
            Log.d(TAG, "##### SamsungAnalytics: startSession() +++++");
            AnalyticsHandler.getInstance(context).setSessionParams(event);
            AnalyticsHandler.getInstance(context).addEvent(event, AnalyticsHandler.EVENT_TYPE.ET_USER_INTERACTION, AnalyticsHandler.EVENT_SOURCE.ES_USER_LAUNCH);
            AnalyticsHandler.getInstance(context).updateCurrentScreenExtras("Session started. Go to " + event + " screen.");
            Log.d(TAG, "##### SamsungAnalytics: startSession() -----");
        }
    }

    private boolean isSessionActive(Context context) {
        return AnalyticsHandler.getInstance(context).isSessionActive();
    }

    private boolean isSessionPaused(Context context) {
        return AnalyticsHandler.getInstance(context).isSessionPaused();
    }

    /**
     * Does nothing when no session is active; the given source is passed on as the reason for
     * ending.
     */
    void endSession(Context context, AnalyticsHandler.EVENT_SOURCE event) {
        if (isSessionActive(context)) {
            AnalyticsHandler.getInstance(context).endSession(event);
            Log.d(TAG, "[END_SESSION] reason is "+ event.toString());
        }
    }

    /**
     * The action string only chooses the event source; the screen is logged as a user interaction
     * whatever session state the handler is in.
     */
    void sendUserEvent(Context context, String screen, String extras, String action) {
        AnalyticsHandler.EVENT_SOURCE eventSource = toEventSource(action);
        AnalyticsHandler.getInstance(context).addEvent(screen, AnalyticsHandler.EVENT_TYPE.ET_USER_INTERACTION, eventSource);
        AnalyticsHandler.getInstance(context).updateCurrentScreenExtras(extras);
        Log.d(TAG, "[USER_EVENT] current screen = "+ screen + ", action = "+ action+ ", extra = "+ extras);
    }

    void sendScreenEvent(Context context, String screen, String action) {
        String extras;

        // When no session is active, one is started here with currentScreen, the previously stored
        // screen, as the session param.
        if (!isSessionActive(context)) {
            AnalyticsHandler.getInstance(context).setSessionParams(currentScreen);
            extras = "Session started. Go to "+ screen + " screen.";
        } else if (isSessionPaused(context)) {
            extras = "Go to "+ screen + " screen.";
        } else {
            // For example, with currentScreen "Home" and screen "Detail" the extras read "Home to
            // Detail"; if setCurrentScreen was never called this reads "null to Detail".
            extras = currentScreen +" to "+ screen;
        }

        AnalyticsHandler.EVENT_SOURCE eventSource = toEventSource(action);
        // currentScreen is not changed here, so it stays the old screen until the caller calls
        // setCurrentScreen.
        AnalyticsHandler.getInstance(context).addEvent(screen, AnalyticsHandler.EVENT_TYPE.ET_SCREEN_EVENT, eventSource);
        AnalyticsHandler.getInstance(context).updateCurrentScreenExtras(extras);
        Log.d(TAG, "[SCREEN_EVENT] from screen = "+ currentScreen + ", to screen = "+ screen + ", action = "+ action);
    }

    /**
     * The library's input timer is only reset while a session is active.
     */
    void resetInputTimer(Context context) {
        Log.d(TAG, "##### SamsungAnalytics: resetInputTimer() +++++");
        if (AnalyticsHandler.getInstance(context).isSessionActive()) {
            AnalyticsHandler.getInstance(context).resetInputTimer();
        }

        Log.d(TAG, "##### SamsungAnalytics: resetInputTimer() -----");
    }

    /**
     * Stored only for building the "from" part of later screen-event extras and log lines.
     */
    void setCurrentScreen(String screen) {
        this.currentScreen = screen;
    }

    void setLastAction(String action) {
        this.lastAction = action;
    }

    /**
     * A null or empty action, or any name not listed, gives ES_UNKNOWN. Matching ignores case, so
     * "Swipe_Left" lowers to "swipe_left" and maps to ES_SWIPE_LEFT.
     */
    AnalyticsHandler.EVENT_SOURCE toEventSource(String action)
    {
        AnalyticsHandler.EVENT_SOURCE eventSource = AnalyticsHandler.EVENT_SOURCE.ES_UNKNOWN; // unknown event source

        if (Strings.isNullOrEmpty(action)) {
            return eventSource;
        }

        switch (action.toLowerCase()) {
            case "tap":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_TAP;
                break;
            case "start_app":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_USER_LAUNCH;
                break;
            case "home_key":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_HOMEKEY;
                break;
            case "back_pressed":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_BACKKEY;
                break;
            case "hamburger_menu":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_MENU;
                break;
            case "face_detection":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_PROXIMITY_DETECTION;
                break;
            case "time_out":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_TIMEOUT;
                break;
            // "scroll" and "swipe" both map to the general ES_SWIPE, with no direction.
            case "scroll":
            case "swipe":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_SWIPE;
                break;
            case "swipe_left":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_SWIPE_LEFT;
                break;
            case "swipe_right":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_SWIPE_RIGHT;
                break;
            case "swipe_up":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_SWIPE_UP;
                break;
            case "swipe_down":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_SWIPE_DOWN;
                break;
            case "keyboard":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_KEYBOARD;
                break;
            case "lost_focus":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_LOST_FOCUS;
                break;
            case "unknown_source":
                eventSource = AnalyticsHandler.EVENT_SOURCE.ES_UNKNOWN;
                break;
        }

        return eventSource;
    }
}
