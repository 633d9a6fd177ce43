package com.samsung.sea.retail.analytics.library;

import android.util.Log;

/**
 * Logging used by the library's handler and watchers.
 */
public class LogUtils {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
