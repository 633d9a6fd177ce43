/*
 * Holds an app-wide environment configuration parsed from a JSON file and hands out typed values
 * by key. Callers set the path with setFilePath, then call updateAppEnvironment, which reads the
 * text through ResJsonUtil and replaces the shared JSONObject. Until that succeeds, every getter
 * returns the caller's default. Each getter also falls back to its default when the context is
 * null, the key is absent, or the stored value has another type.
 */
package com.alvoro.retail.res.util.config;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Strings;
import com.alvoro.retail.res.util.ResJsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentManager {

    private static volatile EnvironmentManager instance = null;

    private final String logTag = EnvironmentManager.class.getSimpleName();

    /**
     * Last successfully parsed configuration; null until the first good update, and left unchanged
     * when a later read or parse fails.
     */
    private JSONObject json;
    private String filePath;

    private EnvironmentManager() {

    }

    public static EnvironmentManager getInstance() {
        if (instance == null) {
            synchronized (EnvironmentManager.class) {
                if (instance == null) {
                    instance = new EnvironmentManager();
                }
            }
        }
        return instance;
    }

    public EnvironmentManager setFilePath(String filePath) {
        this.filePath = filePath;
        // Returns the shared instance so the call can be chained into updateAppEnvironment.
        return instance;
    }

    public void updateAppEnvironment(Context context) {

        Log.d(logTag, "##ENV Updated teh application environment file++");

        if (context == null || Strings.isNullOrEmpty(filePath)) {
            Log.w(logTag, "##ENV The app environment file path is empty");
            return;
        }

        try {
            String jsonDataString = ResJsonUtil.getInstance().getJsonText(context, filePath);

            if (jsonDataString == null) {
                Log.w(logTag, "##ENV The environment json data is null");
                return;
            }

            // Assigned only after parsing succeeds, so malformed text leaves the previous values
            // in place.
            json = new JSONObject(jsonDataString);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getStringValue(Context context, String key, String defaultValue) {
        if (context == null || json == null) {
            return defaultValue;
        }

        if (json.has(key)) {
            try {
                Object obj = json.get(key);
                // A JSON null or a non-string value fails the cast below; the exception is caught
                // and the default returned.
                if (obj != null)
                    return (String) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public List<Object> getListValue(Context context, String key, List<Object> defaultValue) {
        if (context == null || json == null) {
            return defaultValue;
        }

        if (json.has(key)) {
            try {
                JSONArray jsonArray = json.getJSONArray(key);
                // An empty array returns the default rather than an empty list. A key holding a
                // non-array makes getJSONArray throw, which also yields the default.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<Object> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // JSON nulls are dropped, so ["en", null, "ko"] yields a two-element list.
                        if (jsonArray.isNull(i)) {
                            continue;
                        }
                        list.add(jsonArray.get(i));
                    }
                    return list;
                } else {
                    Log.w(logTag, "##ENV env list value is null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public int getIntValue(Context context, String key, int defaultValue) {
        if (context == null || json == null) {
            return defaultValue;
        }

        if (json.has(key)) {
            try {
                Object obj = json.get(key);
                // The unboxing cast succeeds only for a value parsed as Integer; a fraction such
                // as 0.5 is a Double, fails the cast, and the default comes back.
                if (obj != null)
                    return (int) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        if (context == null || json == null) {
            return defaultValue;
        }

        if (json.has(key)) {
            try {
                Object obj = json.get(key);
                // Only a real JSON true or false passes; a quoted "true" is a String and falls
                // back to the default.
                if (obj != null)
                    return (boolean) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
