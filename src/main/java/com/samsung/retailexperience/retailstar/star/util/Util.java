/*
 * Contract for the app's helper singleton: px and dp conversion, styling a custom-font text view
 * by resource names or by ids, and reading the device flavor.
 */
package com.samsung.retailexperience.retailstar.star.util;

import android.content.Context;

import com.alvoro.retail.ui.view.CustomFontTextView;

public interface Util {

    float px2dp(Context context, float px);

    float dp2px(Context context, float dp);

    void setText(Context context, CustomFontTextView customFontTextView,
                         String txt, String font, String size, String color);

    void setText(Context context, CustomFontTextView customFontTextView,
                         int txtId, int fontId, int sizeId, int colorId);

    String getFlavor();
}
