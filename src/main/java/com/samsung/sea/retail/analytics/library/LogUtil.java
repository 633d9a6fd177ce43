package com.samsung.sea.retail.analytics.library;

import android.util.Log;

/**
 * Short-named logging used by the library's database classes.
 */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
