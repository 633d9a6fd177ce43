/*
 * A view that takes every touch event and forwards it to a GestureDetector once a custom gesture
 * callback has been set. The callback is wrapped in a GestureDetectorListener built with this
 * view's ViewConfiguration, and the detector is created from it. Until setGestureViewEventListener
 * is called, touches are consumed and dropped.
 */
package com.samsung.retailexperience.retailstar.star.ui.view.gestureview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alvoro.retail.util.gesture.GestureDetectorListener;

public class GestureView extends View {
    private static final String TAG = GestureView.class.getSimpleName();
    private Context context;
    private GestureDetector gestureDetector;
    private GestureDetectorListener gestureListener;

    public GestureView(Context context) {
        super(context);
        this.context = context;
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        setClickable(true);
        setFocusable(true);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        forwardTouchEvent(event);
        // Returning true even when no detector exists keeps this view as the target of the rest of
        // the gesture, so the detector later receives complete down, move and up sequences.
        return true;
    }

    private void forwardTouchEvent(MotionEvent mEvent) {
        if (gestureDetector != null) {
            // Pass Touch Event.
            gestureDetector.onTouchEvent(mEvent);
        }
    }

    /**
     * Set custom gesture listener that receives the gesture events of this view.
     *
     * @param onCustomGestureListener gesture callback.
     */
    public void setGestureViewEventListener(GestureDetectorListener.OnCustomGestureListener onCustomGestureListener) {
        // Only the first call has any effect, because gestureListener is never cleared; a later
        // call with a different callback is ignored.
        if (gestureListener == null) {
            gestureListener = new GestureDetectorListener(onCustomGestureListener, ViewConfiguration.get(getContext()));
            if(gestureListener != null && context != null){
                gestureDetector = new GestureDetector(context, gestureListener);
            }
        }
    }
}
