/*
 * ImageView that draws an optional label over its image. Text and color come from XML attributes
 * in init, then updatePaint builds a Paint only for non-empty text, and onDraw draws the label
 * only when that Paint exists.
 */
package com.alvoro.retail.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alvoro.retail.ui.R;

/**
 * @ingroup RetailUI-UI-Widgets
 * @class CustomImageTextView
 * @brief ImageView with text
 *
 * This is ImageView which can see both text and image.
 *
 */
public class CustomImageTextView extends ImageView {

    private static final String logTag = CustomImageTextView.class.getSimpleName();

    private Context context         = null; ///< context given at construction
    private String text             = null;
    private int textColor           = Color.RED;
    private Paint textPaint         = null;

    public CustomImageTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        this.context = context;

        // Without attrs, text stays null and no label is drawn.
        if(attrs != null) {
            TypedArray attribArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageTextView);
            text = attribArray.getString(R.styleable.CustomImageTextView_customImageText);
            // Red is used when the color attribute is absent.
            textColor = attribArray.getColor(R.styleable.CustomImageTextView_customImageTextColor, Color.RED);

            attribArray.recycle();
        }

        updatePaint();
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        if (textPaint != null) {
            float textGap = 1.5f;
            // Text size follows the canvas height divided by the density ratio: a 240 px canvas at
            // 320 dpi gives 120.
            textPaint.setTextSize(scaleForDensity(canvas.getHeight(), context));
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // x centers the text bounds horizontally (integer division); y is (height -
            // textHeight) / 1.5, so a 300 px canvas with 60 px text puts the baseline at 160.
            canvas.drawText(text, (canvas.getWidth() - bounds.width()) / 2, (canvas.getHeight() - bounds.height()) / textGap, textPaint);
        }
    }

    private void updatePaint() {
        // Cleared first so a missing or empty text leaves no Paint and turns off drawing.
        textPaint = null;

        if(text != null && text.length() != 0) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(textColor);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setFakeBoldText(true);
        }
    }

    /**
     * Divides by densityDpi / 160, so at 160 dpi the value is unchanged.
     */
    private static float scaleForDensity(float source, Context aContext) {
        final float BASE_DPI = 160f;
        float displayDpi = aContext.getResources().getDisplayMetrics().densityDpi;
        float dpiRatio = displayDpi / BASE_DPI;
        return source / dpiRatio;
    }
}
