/*
 * Sizes a TextureView to a fixed width:height ratio, fitting the largest such box inside the space
 * its parent offers. setAspectRatio stores the ratio and asks for a new layout, and onMeasure then
 * shrinks one side to match it.
 */
package com.alvoro.retail.ui.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextureView
        extends TextureView {
    /**
     * Both ratio fields at 0 mean no ratio is set, and the view then takes the full size it is
     * offered.
     */
    private int ratioHeight = 0;
    private int ratioWidth = 0;
    private boolean faceEnabled = false;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        if ((width < 0) || (height < 0)) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        // Layout is requested only when the ratio actually changes, so repeating the same values
        // does nothing.
        if ((this.ratioWidth != width) || (this.ratioHeight != height)) {
            this.ratioWidth = width;
            this.ratioHeight = height;
            requestLayout();
        }
    }

    public void setFaceEnabled(boolean enabled) {
        faceEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if ((this.ratioWidth == 0) || (this.ratioHeight == 0)) {
            setMeasuredDimension(width, height);
            return;
        }
        // Integer math, so results truncate. With ratio 4:3 and 1080x1920 offered, 4*1920/3 = 2560
        // exceeds 1080, so width stays 1080 and height becomes 810; with 1920x1080 offered, 1440
        // fits, giving 1440x1080.
        if (width < this.ratioWidth * height / this.ratioHeight) {
            setMeasuredDimension(width, width * this.ratioHeight / this.ratioWidth);
            return;
        }
        setMeasuredDimension(height * this.ratioWidth / this.ratioHeight, height);
    }
}
