package com.alvoro.retail.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.alvoro.retail.ui.R;
import com.alvoro.retail.util.FontTypeface;

/**
 * EditText class with custom font.
 */
/**
 * @ingroup RetailUI-UI-Widgets
 * @class CustomFontEditTextView
 * @brief app EditText derived class.
 *
 * EditText class with custom font.
 *
 */
public class CustomFontEditTextView extends EditText {

    private static final String logTag = CustomFontEditTextView.class.getSimpleName();
    private Context context = null; ///< context given at construction

    public CustomFontEditTextView(Context context) {
        super(context);
        // Uses the customFontStyle theme attribute as the default style, so a theme can supply the
        // font.
        initAttributes(context, null, R.attr.customFontStyle);
    }

    public CustomFontEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, R.attr.customFontStyle);
    }

    public CustomFontEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passes the caller's defStyle through to the attribute lookup.
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // With a null context the font setup is skipped and the stored context stays null.
        if (context != null){
            this.context = context;
            // Skipped in the layout editor preview.
            if(isInEditMode() == false) {
                TypedArray attribArray = context.obtainStyledAttributes(
                        attrs,
                        R.styleable.CustomFontEditTextView,
                        defStyle,
                        0);
                String customFontFile = attribArray.getString(R.styleable.CustomFontEditTextView_customFontFile);
                setCustomFont(customFontFile);
                // The TypedArray must not be used after recycle.
                attribArray.recycle();
            }
        }
    }

    /**
     * Set the custom font file
     * @param fontFile custom font file
     */
    public void setCustomFont(String fontFile) {
        // The cached font is tried first. The asset is loaded only on a miss, using the
        // constructor context, and loading errors are not caught here.
        if (fontFile != null){
            Typeface tf =
                    FontTypeface.getInstance().getFont(fontFile);
            if(tf == null) {
                tf = Typeface.createFromAsset(context.getAssets(), fontFile);

            }
            setTypeface(tf);
        }
    }

    /**
     * Set the custom font file
     *
     * It is recommended to set the font using setCustomFont() for improved performance.
     *
     * Change the font of the text view
     * @param context the application's context
     * @param fontFile custom font file
     */
    public void setCustomFontResource(Context context, String fontFile) {
        // Loads the asset directly without the cache. Failures are printed and the current
        // typeface is kept.
        if (fontFile != null){
            try {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), fontFile);
                setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
