/*
 * GestureDetector calls these callbacks. onDown claims every gesture so the detector keeps
 * tracking it, onSingleTapUp reports a tap, and onFling picks the dominant axis and then checks
 * distance and speed on that axis alone. Scroll, show-press and long-press are ignored. Thresholds
 * are read once from the ViewConfiguration in the constructor, so they follow that screen's
 * density.
 */
package com.alvoro.retail.util.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns the raw gestures of a GestureDetector into a tap or a swipe in one of four directions. A
 * fling counts as a swipe when it travels further than the touch slop and faster than the
 * minimum fling velocity along its main axis.
 */
public class GestureDetectorListener implements GestureDetector.OnGestureListener {

    public interface OnCustomGestureListener {
        void onTap();
        void onSwipeLeft();
        void onSwipeRight();
        void onSwipeUp();
        void onSwipeDown();
    }

    private final OnCustomGestureListener listener;
    private final int touchSlop;
    private final int minFlingVelocity;

    public GestureDetectorListener(OnCustomGestureListener listener, ViewConfiguration viewConfiguration) {
        this.listener = listener;
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here would make GestureDetector drop the gesture, so no tap or fling
        // would follow.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (listener != null) {
            listener.onTap();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null when the detector missed the down event; nothing is reported then.
        if (listener == null || e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Ties go horizontal. Example: dx = -120 and dy = 40 is horizontal, and with a slop of 24
        // and enough speed it becomes a swipe left.
        if (Math.abs(dx) >= Math.abs(dy)) {
            // Both tests are strict: a distance equal to the slop or a speed equal to the minimum
            // is rejected.
            if (Math.abs(dx) <= touchSlop || Math.abs(velocityX) <= minFlingVelocity) {
                return false;
            }
            if (dx > 0) {
                listener.onSwipeRight();
            } else {
                listener.onSwipeLeft();
            }
        } else {
            if (Math.abs(dy) <= touchSlop || Math.abs(velocityY) <= minFlingVelocity) {
                return false;
            }
            // Screen y grows downward, so a positive dy is a swipe down.
            if (dy > 0) {
                listener.onSwipeDown();
            } else {
                listener.onSwipeUp();
            }
        }
        return true;
    }
}
