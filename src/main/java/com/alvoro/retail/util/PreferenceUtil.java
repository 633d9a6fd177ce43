/*
 * Reads and writes typed values in the single SharedPreferences file named by
 * SHARED_PREFERENCE_NAME. Each call opens the file again from the Context it is given, so any
 * Context of the app reaches the same data. A null Context makes the setters do nothing and the
 * getters return their fallback value.
 */
package com.alvoro.retail.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    /**
     * Public so that other code can open the same preferences file directly.
     */
    public static final String SHARED_PREFERENCE_NAME = "com.alvoro.retail.base.default";
    private static final String TAG = PreferenceUtil.class.getSimpleName();
    private static volatile PreferenceUtil instance = null;

    public static PreferenceUtil getInstance() {
        if (instance == null) {
            synchronized (PreferenceUtil.class) {
                if (instance == null) {
                    instance = new PreferenceUtil();
                }
            }
        }
        return instance;
    }

    private PreferenceUtil() {

    }

    public int getInt(Context context, String key) {
        int value = 0;
        if (context != null) {
            SharedPreferences pref
                    = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            // Returns 0 both for a missing key and for a stored 0; reading a key that was stored
            // with another type throws ClassCastException.
            value = pref.getInt(key, 0);
        }
        return value;

    }

    public void setInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences pref
                    = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(key, value);
            // commit writes synchronously on the calling thread and returns whether the write
            // succeeded; that result is ignored here.
            editor.commit();
        }

    }

    public boolean getBoolean(Context context, String key) {
        boolean value = false;
        if (context != null) {
            SharedPreferences pref
                    = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            value = pref.getBoolean(key, false);
        }
        return value;

    }

    public void setBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences pref
                    = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }

    }
    public String getString(Context context, String key) {
        // A null context gives null, while a missing key gives "", so callers have to handle both
        // values.
        String value = null;
        if (context != null) {
            SharedPreferences pref
                    = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            value = pref.getString(key, "");
        }
        return value;

    }

    public void setString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences pref
                    = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.commit();
        }

    }

    public long getLong(Context context, String key) {
        long value = 0;
        if (context != null) {
            SharedPreferences pref
                    = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            value = pref.getLong(key, 0);
        }
        return value;

    }

    public void setLong(Context context, String key, long value) {
        if (context != null) {
            SharedPreferences pref
                    = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(key, value);
            editor.commit();
        }

    }
}
