package com.alvoro.retail.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * @ingroup RetailUI-UI-Widgets
 * @class CustomScroller
 * @brief custom Scroller class
 * <p/>
 * a custom Scroller used to change the duration of the scroll.
 */
public class CustomScroller extends Scroller {
    /**
     * Boxed Double, unboxed into durationFactor. A factor of 1.0 leaves durations unchanged.
     */
    private static final Double DEFAULT_DURATION_FACTOR = 1.0; ///< factor to adjust duration. this factor will be multiplied with duration time to decide final duration time
    private double durationFactor = DEFAULT_DURATION_FACTOR; ///< current factor to adjust duration

    /**
     * Create a Scroller with default animation duration.
     *
     * @param context application context
     */
    public CustomScroller(Context context) {
        super(context);
    }

    /**
     * Create a Scroller with default animation duration.
     *
     * @param context       application context
     * @param interpolator  interpolator of scrolling
     */
    public CustomScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Create a Scroller with flywheel enabled.
     *
     * @param context       application context
     * @param interpolator  interpolator of scrolling
     * @param flywheel      whether flywheel is enabled or not
     */
    @SuppressLint("NewApi")
    public CustomScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Set the factor to adjust animation duration.
     * @param durationScrollFactor  Factor to adjust animation duration. The product of the factor by the animation
     * duration will be the actual duration of the animation.
     */
    public void setScrollDurationFactor(double durationScrollFactor) {
        // No range check. 0 makes scrolls instant and 2.0 doubles their duration.
        this.durationFactor = durationScrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Only startScroll is scaled, not fling. The cast truncates, e.g. 250 × 1.5 = 375 and 100
        // × 0.333 = 33.3 becomes 33.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
    }
}
