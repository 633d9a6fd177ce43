/*
 * Turns screen changes and user actions into two kinds of reports: session calls on
 * SamsungAnalytics, and outside AnalyticsService events that carry store fields and a screen
 * duration. setAppInfo should run first, since it supplies the context and the service. Without a
 * context the session calls are skipped and outside events are dropped. The fallback setters fill
 * a map that sendAmazonEvent reads only when the retail agent returns an empty value.
 * currentScreen and screenStartTime link successive notifyScreenChanged calls, so each outside
 * screen event reports where the user came from and how long that screen was shown.
 */
package com.alvoro.retail.analytics;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alvoro.retail.analytics.model.AmazonAnalyticsModel;
import com.samsung.sea.retail.analytics.library.AnalyticsHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import amazon.analytics.AnalyticsService;

/**
 * The app's analytics entry: screen changes and user actions go to the session analytics
 * (SamsungAnalytics) and, when enabled, to the outside analytics service as AmazonAnalyticsModel
 * events. Store fields come from the retail agent; those it cannot give fall back to the values
 * set here. Screens in the ignore set are left out of sessions, screens in the do-not-report set
 * out of the outside events.
 */
public class AnalyticsManager {
    private static final String TAG = AnalyticsManager.class.getSimpleName();
    private static AnalyticsManager instance = null;

    /**
     * Taken once at construction, so every call in this class talks to the same SamsungAnalytics
     * singleton.
     */
    private final SamsungAnalytics samsungAnalytics = SamsungAnalytics.getInstance();
    /**
     * Holds the application context, not an Activity. It stays null until setAppInfo or a setter
     * gets a non-null context, and while null it blocks both session calls and outside events.
     */
    private Context context;
    private AnalyticsService amazonService;
    /**
     * False by default, so no outside event is recorded until setAmazonAnalyticsSendEvent(true) is
     * called.
     */
    private boolean amazonSendEvent;
    /**
     * Keyed by the RetailAnalyticsConst attribute names. A second setter call for the same key
     * overwrites the first value.
     */
    private final Map<String, String> fallbacks = new HashMap<>();
    private boolean testMode;
    /**
     * Empty until set, so by default no screen is filtered from either kind of report.
     */
    private Set<String> ignoreScreens = Collections.emptySet();
    private Set<String> doNotReportScreens = Collections.emptySet();
    private String currentScreen;
    /**
     * Milliseconds since boot, which wall-clock changes don't affect. The first screen's duration
     * is therefore counted from when the singleton was created.
     */
    private long screenStartTime = SystemClock.elapsedRealtime();

    private AnalyticsManager() {
    }

    /**
     * Lazy singleton; the synchronized method keeps two threads from creating two instances.
     */
    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Each call replaces the outside service with a new one built from the given ids.
     */
    public void setAppInfo(Context context, String amazonAppId, String amazonCognitoId) {
        setContext(context);
        amazonService = new AnalyticsService(amazonAppId, amazonCognitoId);
    }

    /**
     * A null context leaves the stored one unchanged. Keeping the application context avoids
     * holding on to an Activity.
     */
    private void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Shared by all store-field setters. It returns this so calls can chain, e.g.
     * getInstance().region(ctx, "EU").storeId(ctx, "12").
     */
    private AnalyticsManager fallback(Context context, String key, String value) {
        setContext(context);
        fallbacks.put(key, value);
        return this;
    }

    public AnalyticsManager region(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.REGION, value);
    }

    public AnalyticsManager regionId(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.REGION_ID, value);
    }

    public AnalyticsManager subsidiary(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.SUBSIDIARY_ATTR, value);
    }

    public AnalyticsManager subsidiaryId(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.SUBSIDIARY_ID, value);
    }

    public AnalyticsManager channel(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.CHANNEL, value);
    }

    public AnalyticsManager channelId(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.CHANNEL_ID, value);
    }

    public AnalyticsManager subChannel(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.SUB_CHANNEL, value);
    }

    public AnalyticsManager subChannelId(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.SUB_CHANNEL_ID, value);
    }

    public AnalyticsManager storeId(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.STORE_ID, value);
    }

    public AnalyticsManager deviceId(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.DEVICE_ID, value);
    }

    public AnalyticsManager carrier(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.CARRIER, value);
    }

    public AnalyticsManager GBM(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.GBM, value);
    }

    public AnalyticsManager deviceType(Context context, String value) {
        return fallback(context, RetailAnalyticsConst.DEVICE_TYPE, value);
    }

    /**
     * Sent ORed with the agent's own test flag, so either one can mark events as test events.
     */
    public AnalyticsManager testMode(Context context, boolean testMode) {
        setContext(context);
        this.testMode = testMode;
        return this;
    }

    public void setIgnoreScreens(Set<String> screens) {
        // Copying the set means later changes to the caller's set have no effect here; a null
        // argument throws from the HashSet constructor.
        ignoreScreens = new HashSet<>(screens);
    }

    public void setDoNotReportScreens(Set<String> screens) {
        doNotReportScreens = new HashSet<>(screens);
    }

    public void setAmazonAnalyticsSendEvent(boolean send) {
        amazonSendEvent = send;
    }

    /** The retail agent's subsidiary, else the one set here. */
    public String subsidiary(Context context) {
        return orFallback(samsungAnalytics.subsidiary(context), RetailAnalyticsConst.SUBSIDIARY_ATTR);
    }

    private String orFallback(String value, String key) {
        // Null or "" from the agent selects the fallback. Example: the agent returns "" for the
        // region and region(ctx, "EU") was set, so the result is "EU". With no fallback set, the
        // result is null.
        return TextUtils.isEmpty(value) ? fallbacks.get(key) : value;
    }

    /** The screen the app shows now, without reporting a change. */
    public void setScreenName(String screen) {
        // Sends no event and leaves screenStartTime alone, so the time spent here still counts
        // toward the next screen change.
        currentScreen = screen;
        samsungAnalytics.setCurrentScreen(screen);
    }

    /** Starts or resumes the session on the shown screen. */
    public void resumeApp(String screen) {
        setScreenName(screen);
        // An ignored screen still becomes the current screen; only the session start is skipped.
        if (context != null && !ignoreScreens.contains(screen)) {
            samsungAnalytics.startOrResumeSession(context, screen);
        }
    }

    /** Pauses the session; source tells why (e.g. the home key). */
    public void pauseApp(AnalyticsHandler.EVENT_SOURCE source) {
        if (context != null) {
            samsungAnalytics.endSession(context, source);
        }
    }

    public void forcePauseAnalytics() {
        pauseApp(AnalyticsHandler.EVENT_SOURCE.ES_UNKNOWN);
    }

    /** cause: what made the change (e.g. "TAP"); screen: the screen shown now. */
    public void notifyScreenChanged(String cause, String screen) {
        // Captured before setScreenName below overwrites it; it becomes the CURRENT_SCREEN
        // attribute, meaning the screen being left.
        String from = currentScreen;
        long now = SystemClock.elapsedRealtime();
        if (context != null && !ignoreScreens.contains(screen)) {
            samsungAnalytics.sendScreenEvent(context, screen, cause);
        }
        if (!doNotReportScreens.contains(screen)) {
            Map<String, String> attributes = new HashMap<>();
            attributes.put(RetailAnalyticsConst.CURRENT_SCREEN, from);
            attributes.put(RetailAnalyticsConst.TO_SCREEN, screen);
            attributes.put(RetailAnalyticsConst.EVENT_TYPE, cause);
            Map<String, Double> metrics = new HashMap<>();
            // Time on the screen being left. Example: screenStartTime 10000 and now 13500 give
            // 3500.0 ms.
            metrics.put(RetailAnalyticsConst.SCREEN_DURATION, (double) (now - screenStartTime));
            sendAmazonEvent(new AmazonAnalyticsModel(RetailAnalyticsConst.SCREEN_EVENT, attributes, metrics));
        }
        // Reset whether or not either report was sent, so the next duration always starts at this
        // change.
        screenStartTime = now;
        setScreenName(screen);
        samsungAnalytics.setLastAction(cause);
    }

    /** actionType: e.g. "tap"; label: what was acted on. Counts as input on the current screen. */
    public void notifyUserEvent(String actionType, String label) {
        // Before any screen is set, the event is dropped from both reports.
        if (currentScreen == null) {
            return;
        }
        if (context != null && !ignoreScreens.contains(currentScreen)) {
            samsungAnalytics.sendUserEvent(context, currentScreen, label, actionType);
            // Only done for screens that are not ignored, since the input counts as activity in
            // the session.
            samsungAnalytics.resetInputTimer(context);
        }
        if (!doNotReportScreens.contains(currentScreen)) {
            Map<String, String> attributes = new HashMap<>();
            attributes.put(RetailAnalyticsConst.CURRENT_SCREEN, currentScreen);
            attributes.put(RetailAnalyticsConst.EVENT_TYPE, actionType);
            attributes.put(RetailAnalyticsConst.EXTRA, label);
            // The action type doubles as the event name, and these events carry no metrics.
            sendAmazonEvent(new AmazonAnalyticsModel(actionType, attributes, new HashMap<String, Double>()));
        }
    }

    private void sendAmazonEvent(AmazonAnalyticsModel event) {
        // A disabled flag, missing service or missing context drops the event without a log entry.
        if (!amazonSendEvent || amazonService == null || context == null) {
            return;
        }
        // The store fields below are added to the attribute map the event returns, next to the
        // caller's attributes. A caller attribute with the same key is replaced.
        Map<String, String> attributes = event.getAttributes();
        attributes.put(RetailAnalyticsConst.REGION, orFallback(samsungAnalytics.getRegion(context), RetailAnalyticsConst.REGION));
        attributes.put(RetailAnalyticsConst.REGION_ID, orFallback(samsungAnalytics.getRegionId(context), RetailAnalyticsConst.REGION_ID));
        attributes.put(RetailAnalyticsConst.SUBSIDIARY_ATTR, subsidiary(context));
        attributes.put(RetailAnalyticsConst.SUBSIDIARY_ID, orFallback(samsungAnalytics.getSubsidiaryId(context), RetailAnalyticsConst.SUBSIDIARY_ID));
        attributes.put(RetailAnalyticsConst.CHANNEL, orFallback(samsungAnalytics.getChannel(context), RetailAnalyticsConst.CHANNEL));
        attributes.put(RetailAnalyticsConst.CHANNEL_ID, orFallback(samsungAnalytics.getChannelId(context), RetailAnalyticsConst.CHANNEL_ID));
        attributes.put(RetailAnalyticsConst.SUB_CHANNEL, orFallback(samsungAnalytics.getSubChannel(context), RetailAnalyticsConst.SUB_CHANNEL));
        attributes.put(RetailAnalyticsConst.SUB_CHANNEL_ID, orFallback(samsungAnalytics.getSubChannelId(context), RetailAnalyticsConst.SUB_CHANNEL_ID));
        attributes.put(RetailAnalyticsConst.STORE_ID, orFallback(samsungAnalytics.getStoreId(context), RetailAnalyticsConst.STORE_ID));
        attributes.put(RetailAnalyticsConst.DEVICE_ID, orFallback(samsungAnalytics.getDeviceId(context), RetailAnalyticsConst.DEVICE_ID));
        attributes.put(RetailAnalyticsConst.CARRIER, orFallback(samsungAnalytics.getCarrier(context), RetailAnalyticsConst.CARRIER));
        attributes.put(RetailAnalyticsConst.GBM, orFallback(samsungAnalytics.getGbm(context), RetailAnalyticsConst.GBM));
        attributes.put(RetailAnalyticsConst.DEVICE_TYPE, orFallback(samsungAnalytics.getDeviceType(context), RetailAnalyticsConst.DEVICE_TYPE));
        // Written as "true" or "false".
        attributes.put(RetailAnalyticsConst.TEST_MODE, String.valueOf(testMode || samsungAnalytics.isTestMode(context)));
        attributes.put(RetailAnalyticsConst.DEVICE_MODEL, Build.MODEL);
        Log.d(TAG, "outside event " + event.getEventName());
        amazonService.recordEvent(event.getEventName(), attributes, event.getMetrics());
    }
}
