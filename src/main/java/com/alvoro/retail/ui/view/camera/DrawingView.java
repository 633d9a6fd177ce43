/*
 * Overlay that strokes up to three rectangles as outlines. The rectangle setters trigger a redraw,
 * while pen colour and width changes take effect only on the next draw.
 */
package com.alvoro.retail.ui.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DrawingView extends View {

    private Paint paint;
    /**
     * These hold the caller's Rect objects themselves, so later changes to those objects show on
     * the next redraw.
     */
    Rect rect, circleRectOne, circleRectTwo;

    public DrawingView(Context context) {
        super(context);
        initPaint();
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private  void initPaint(){
        paint = new Paint();
        paint.setStrokeWidth(5.0f);
        paint.setStyle(Paint.Style.STROKE);
        // The pen starts fully transparent, so nothing is visible until setPenColor supplies a
        // colour.
        paint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each rectangle is optional; a null one is skipped, so setting null clears it.
        if (rect != null)
            canvas.drawRect(rect, paint);
        if (circleRectOne != null)
            canvas.drawRect(circleRectOne, paint);
        if (circleRectTwo != null)
            canvas.drawRect(circleRectTwo, paint);
    }

    public void setRect(Rect rect) {
        this.rect = rect;
        invalidate();
    }

    public void setCircleRects(Rect circleRectOne, Rect circleRectTwo) {
        this.circleRectOne = circleRectOne;
        this.circleRectTwo = circleRectTwo;
        invalidate();
    }

    /**
     * No invalidate here: the new colour shows once a rectangle setter or another redraw runs.
     */
    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public void setPenWidth(float width) {
        paint.setStrokeWidth(width);
    }
}
