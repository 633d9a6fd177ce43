/*
 * Lazily created singleton with no state or behaviour beyond getInstance, which uses
 * double-checked locking on the class.
 */
package com.alvoro.retail.util;

public class JsonUtil {
    private static final String TAG = JsonUtil.class.getSimpleName();
    private static volatile JsonUtil instance = null;

    public static JsonUtil getInstance() {
        if (instance == null) {
            synchronized (JsonUtil.class) {
                if (instance == null) {
                    instance = new JsonUtil();
                }
            }
        }
        return instance;
    }

    private JsonUtil() {

    }
}
