/*
 * Caches Typeface objects loaded from the app's assets, keyed by asset path. createFonts loads
 * each listed path, and loadFont skips keys already in the map, so a path listed twice is read
 * only once. getFont returns the cached object, or null for a path that was never loaded.
 */
package com.alvoro.retail.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;

public class FontTypeface {
    private static final String TAG = FontTypeface.class.getSimpleName();
    private static volatile FontTypeface instance = null;
    HashMap<String, Typeface> fonts;

    public static FontTypeface getInstance() {
        if (instance == null) {
            synchronized (FontTypeface.class) {
                if (instance == null) {
                    instance = new FontTypeface();
                }
            }
        }
        return instance;
    }

    private FontTypeface() {
        fonts = new HashMap<>();
    }

    public void createFonts(Context context, ArrayList<String> fontItems) {
        for (String font : fontItems) {
            loadFont(context, font);
        }
    }

    private void loadFont(Context context, String fontItem) {
        if (!fonts.containsKey(fontItem))
            fonts.put(fontItem, Typeface.createFromAsset(context.getAssets(), fontItem));
    }

    public Typeface getFont(String font) {
        return fonts.get(font);
    }
}
