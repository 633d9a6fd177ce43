/*
 * Holds the action and extra keys for the missing-file screen, and the asset archive names that
 * are unzipped after a sync.
 */
package com.alvoro.retail.base.util;

public class RetailBaseConst {
    private static final String TAG = RetailBaseConst.class.getSimpleName();

    public static final String ACTION_MISSING_FILE = "ACTION_MISSING_FILE";
    public static final String WHAT_MISSING_FILE = "WHAT_MISSING_FILE";

    public final static String[] ZIP_ASSETS_LIST = {"frame.zip", "chapter.zip", "gif.zip", "image.zip", "model.zip"};


}
