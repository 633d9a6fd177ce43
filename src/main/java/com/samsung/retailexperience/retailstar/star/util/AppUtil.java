/*
 * Lazily created singleton behind Util. It derives a flavor string from the device model name,
 * styles custom-font text views and radio buttons by looking up text, font, size and colour
 * through Res by resource name or id, and converts between px and dp using the display density.
 * The String overloads skip arguments that are null, while the int overloads apply every id they
 * are given.
 */
package com.samsung.retailexperience.retailstar.star.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontRadioButton;
import com.alvoro.retail.ui.view.CustomFontTextView;

public class AppUtil implements Util {

    private static final String TAG = AppUtil.class.getSimpleName();


    /**
     * volatile is needed for the double-checked locking below, so no thread can see a reference to
     * a partly built instance.
     */
    private static volatile AppUtil instance = null;

    private AppUtil() {
    }


    public static AppUtil getInstance(){

        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both passed the first check from each creating
        // an instance.
        if(instance == null){
            synchronized (AppUtil.class){
                if(instance == null){
                    instance = new AppUtil();
                }
            }

        }

        return instance;
    }
    /**
     * Gets the flavor from the model number in the system build info.
     *
     * @return the flavor, "star" when the model number can't be read
     */
    @Override
    public String getFlavor() {
        try {
            // Reads characters 4 to 6 of the model name as a number: "ABCD965X" gives 965 and so
            // "star2". A name shorter than 7 characters, or one with non-digits in that range,
            // throws, and every catch below falls back to "star".
            return getFlavorHelper(Integer.parseInt(Build.MODEL.substring(4, 7)));
        } catch (NullPointerException e0) {
            return "star";
        } catch (NumberFormatException e1) {
            return "star";
        } catch (StringIndexOutOfBoundsException e2) {
            return "star";
        } catch (Exception e) {
            return "star";
        }
    }

    /**
     * Maps the model number from the system build info to a flavor.
     *
     * @param modelNumberFromBuild the three digits of the model number
     * @return the flavor for that model number
     */
    private String getFlavorHelper(int modelNumberFromBuild) {

        // Only 965 gives a different flavor; 960 and every other number give "star".
        switch (modelNumberFromBuild) {
            case 960:
                return "star";
            case 965:
                return "star2";
            default:
                return "star";
        }
    }

    @Override
    public void setText(Context context, CustomFontTextView customFontTextView,
                                 String txt, String font, String size, String color) {

        if (customFontTextView == null) {
            return;
        }

        // If txt or font resolves to null, the method returns early, so the font, size and colour
        // that follow are left unapplied. A size that resolves to null only skips the size.
        if (txt != null) {
            String text = Res.getString(context, txt);
            if (text != null)
                customFontTextView.setText(text);
            else
                return;
        }

        if (font != null) {
            String fontPath = Res.getString(context, font);
            if (fontPath != null)
                customFontTextView.setCustomFont(fontPath);
            else
                return;
        }

        if (size != null) {
            // Sizes are applied as raw pixels (COMPLEX_UNIT_PX) so that a dimension already
            // resolved to px is not scaled a second time.
            Float sizeF = Res.getDimen(context, size);
            if (sizeF != null)
                customFontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeF);
        }

        if (color != null) {
            int textColor = Res.getColor(context, color);
            customFontTextView.setTextColor(textColor);
        }
    }

    @Override
    public void setText(Context context, CustomFontTextView customFontTextView,
                                 int txtId, int fontId, int sizeId, int colorId) {

        if (customFontTextView == null) {
            return;
        }
        // Every id is applied unconditionally; only a dimension that resolves to null is skipped.
        customFontTextView.setText(txtId);
        customFontTextView.setCustomFont(Res.getString(context, fontId));
        Float size = Res.getDimen(context, sizeId);
        if (size != null)
            customFontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        customFontTextView.setTextColor(Res.getColor(context, colorId));
    }


    /**
     * The radio-button overloads are not declared in Util, so callers need the AppUtil type to
     * reach them.
     */
    public void setText(Context context, CustomFontRadioButton customFontRadioButton,
                                 String txt, String font, String size, String color) {

        if (customFontRadioButton == null) {
            return;
        }

        // Unlike the text-view overload, a text or font lookup that gives null is passed straight
        // to the view rather than ending the method, so size and colour are still applied.
        if (txt != null) {
            customFontRadioButton.setText(Res.getString(context, txt));
        }

        if (font != null) {
            customFontRadioButton.setCustomFont(Res.getString(context, font));
        }

        if (size != null) {
            Float size_float = Res.getDimen(context, size);
            if (size_float != null)
                customFontRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_float);
        }

        if (color != null) {
            int textColor = Res.getColor(context, color);
            customFontRadioButton.setTextColor(textColor);
        }
    }

    public void setText(Context context, CustomFontRadioButton customFontRadioButton,
                                 int txtId, int fontId, int sizeId, int colorId) {

        if (customFontRadioButton == null) {
            return;
        }
        customFontRadioButton.setText(txtId);
        customFontRadioButton.setCustomFont(Res.getString(context, fontId));
        Float size = Res.getDimen(context, sizeId);
        if (size != null)
            customFontRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        customFontRadioButton.setTextColor(Res.getColor(context, colorId));
    }

    // converts a value in pixels to dp using the device display density
    @Override
    public float px2dp(Context context, float px) {
        Resources r = context.getResources();
        int densityDpi = r.getDisplayMetrics().densityDpi;
        // 160 dpi is the platform's baseline density. For example, 480 dpi gives a density of 3,
        // so 90 px becomes 30 dp.
        float density = densityDpi / 160f;
        return px/density;
    }


    // converts a value in dp to pixels using the device display density
    @Override
    public float dp2px(Context context, float dp){
        Resources r = context.getResources();
        int densityDpi = r.getDisplayMetrics().densityDpi;
        // This is the inverse of px2dp: at 480 dpi, 30 dp becomes 90 px.
        float density = densityDpi / 160f;
        return (float)dp*density;
    }



}
