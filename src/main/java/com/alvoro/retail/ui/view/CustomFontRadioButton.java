package com.alvoro.retail.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.alvoro.retail.ui.R;
import com.alvoro.retail.util.FontTypeface;

/**
 * @ingroup RetailUI-UI-Widgets
 * @class CustomFontRadioButton
 * @brief RadioButton with custom font type face.
 *
 * This is RadioButton with custom font type face.
 *
 */
public class CustomFontRadioButton extends RadioButton {
    private static final String logTag = CustomFontTextView.class.getSimpleName();

    private Context context = null; ///< context given at construction

    /**
     * The callback to notify size change
     */
    private SizeChangeListener sizeChangeListener;

    /**
     * Set the callback to notify size change event.
     * @param sizeChangeListener the callback for size change
     */
    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        // Replaces any earlier listener. Null stops notifications.
        this.sizeChangeListener = sizeChangeListener;
    }

    public CustomFontRadioButton(Context context) {
        super(context);
        initAttributes(context,null);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // defStyle is not passed to the attribute lookup, so the font comes only from the XML
        // attributes or their style.
        initAttributes(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after super, so the listener sees the new size.
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChange(this,w,h);
        }
    }

    /**
     * context must be non-null, because it is dereferenced without a check.
     */
    private void initAttributes(Context context,AttributeSet attrs) {
        this.context = context;
        if(isInEditMode() == false) {
            TypedArray attribArray = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.CustomFontRadioButton);

            String customFontFile = attribArray.getString(R.styleable.CustomFontRadioButton_customTextFont);
            setCustomFont(customFontFile);
            attribArray.recycle();
        }
    }

    /**
     * Listener interface to notify size change of this view
     */
    public interface SizeChangeListener {
        void onSizeChange(View view,int w,int h);
    }

    /**
     * Set the custom font
     * @param fileName the custom font file name
     */
    public void setCustomFont(String fileName) {
        // Tries the cached font first, then loads from assets with the stored context. Loading
        // errors propagate.
        if (fileName != null){
            Typeface tf =
                    FontTypeface.getInstance().getFont(fileName);
            if(tf == null) {
                tf = Typeface.createFromAsset(context.getAssets(), fileName);

            }
            setTypeface(tf);
        }
    }

    /**
     * Change the font of the radio button
     * @param ctx the application's context
     * @param asset custom font file asset
     */
    public void setCustomFont(Context ctx, String asset) {
        // Uncached load. Failures are printed and the current typeface is kept.
        if (asset != null){
            try {
                Typeface tf = Typeface.createFromAsset(ctx.getAssets(), asset);
                setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
