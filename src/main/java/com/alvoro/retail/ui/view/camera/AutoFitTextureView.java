package com.alvoro.retail.ui.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * Preview view that keeps the width:height ratio set by setAspectRatio, shrinking one side to fit
 * the space it is offered.
 */
public class AutoFitTextureView
        extends TextureView {
    private int ratioHeight = 0;
    private int ratioWidth = 0;
    private boolean faceEnabled = false;

    public AutoFitTextureView(Context paramContext) {
        this(paramContext, null);
    }

    public AutoFitTextureView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public AutoFitTextureView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Arguments are width then height. A 0 in either turns ratio fitting off, and layout is
     * requested only when the ratio actually changes.
     */
    public void setAspectRatio(int paramInt1, int paramInt2) {
        if ((paramInt1 < 0) || (paramInt2 < 0)) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        if ((this.ratioWidth != paramInt1) || (this.ratioHeight != paramInt2)) {
            this.ratioWidth = paramInt1;
            this.ratioHeight = paramInt2;
            requestLayout();
        }
    }

    public void setFaceEnabled(boolean enabled) {
        faceEnabled = enabled;
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        int i = View.MeasureSpec.getSize(paramInt1);
        int j = View.MeasureSpec.getSize(paramInt2);
        if ((this.ratioWidth == 0) || (this.ratioHeight == 0)) {
            setMeasuredDimension(i, j);
            return;
        }
        // Example: a 4:3 ratio in a 1080x1920 space gives 4*1920/3 = 2560. Since 1080 < 2560, the
        // size becomes 1080x810. Integer division truncates.
        if (i < this.ratioWidth * j / this.ratioHeight) {
            setMeasuredDimension(i, i * this.ratioHeight / this.ratioWidth);
            return;
        }
        setMeasuredDimension(j * this.ratioWidth / this.ratioHeight, j);
    }
}
