package com.samsung.sea.retail.analytics.library;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON of the library's reports: only fields marked @Expose are written or read.
 */
public class JsonUtil {
    private static final String TAG = JsonUtil.class.getSimpleName();
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /** Returns null when the object cannot be written. */
    public static String toJson(Object obj) {
        try {
            return gson.toJson(obj);
        } catch (RuntimeException e) {
            LogUtils.error(TAG, "toJson: " + e.getMessage());
            return null;
        }
    }

    /** Returns null when the text is not JSON of the given type. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtils.error(TAG, "fromJson: " + e.getMessage());
            return null;
        }
    }
}
