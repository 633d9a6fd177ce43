package amazon.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the outside (Amazon) analytics service that the app's id and Cognito id point at:
 * a server that can't be had here. It records each event it receives to the log under the tag
 * "AmazonAnalytics", one line per event: app id, event name, attributes and metrics.
 */
public class AnalyticsService {
    public static final String TAG = "AmazonAnalytics";
    private final String appId;

    public AnalyticsService(String appId, String cognitoId) {
        this.appId = appId;
        Log.i(TAG, "client for app " + appId + " (identity pool " + cognitoId + ")");
    }

    public void recordEvent(String eventName, Map<String, String> attributes, Map<String, Double> metrics) {
        Log.i(TAG, appId + " " + eventName + " " + new TreeMap<>(attributes) + " " + new TreeMap<>(metrics));
    }
}
