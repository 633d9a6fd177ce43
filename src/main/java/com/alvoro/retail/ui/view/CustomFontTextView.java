package com.alvoro.retail.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alvoro.retail.ui.R;
import com.alvoro.retail.util.FontTypeface;

/**
 * @ingroup RetailUI-UI-Widgets
 * @class CustomFontTextView
 * @brief TextView which supports custom font.
 *
 * This is Textview with custom font.
 *
 */
public class CustomFontTextView extends TextView {

    private static final String logTag = CustomFontTextView.class.getSimpleName();
    private Context context = null; ///< context given at construction

    public CustomFontTextView(Context context) {
        super(context);
        initAttributes(context, null, R.attr.customFontStyle);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        // Passes customFontStyle as the default style, so the theme style applies to both the text
        // attributes and the font.
        super(context, attrs, R.attr.customFontStyle);
        initAttributes(context, attrs, R.attr.customFontStyle);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        this.context = context;

        //disable custom font settings if are in edit mode
        if(isInEditMode() == false) {
            TypedArray attribArray = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.CustomFontTextView,
                    defStyle,
                    0);
            String customFontFile = attribArray.getString(R.styleable.CustomFontTextView_customFont);
            setCustomFont(customFontFile);
            attribArray.recycle();
        }
    }

    /**
     * Set the custom font
     * @param asset the custom font file asset
     */
    public void setCustomFont(final String asset) {
        if (asset != null){
            Typeface tf = FontTypeface.getInstance().getFont(asset);

            // With no context there is no fallback load. A null typeface is never applied, so the
            // current font stays.
            if (tf == null && context!= null)
                tf = Typeface.createFromAsset(context.getAssets(), asset);

            if (tf != null)
                setTypeface(tf);
        }
    }

    /**
     * Set the custom font
     * @param ctx the application's context
     * @param asset the custom font file asset
     */
    public void setCustomFont(final Context ctx, final String asset) {
        // A null context or asset does nothing. Load errors are printed and the font is left
        // unchanged.
        if (asset != null && ctx != null){
            try {
                Typeface tf = Typeface.createFromAsset(ctx.getAssets(), asset);
                if (tf != null)
                    setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
