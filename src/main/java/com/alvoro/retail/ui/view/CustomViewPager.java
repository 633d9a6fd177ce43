package com.alvoro.retail.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * @ingroup RetailUI-UI-Widgets
 * @class CustomViewPager
 * @brief ViewPager which can control the duration of the scroll.
 *
 * This is ViewPage which can control the duration of the scroll.
 *
 */
public class CustomViewPager extends ViewPager {


    private CustomScroller scroller = null; ///< custom scroller for this view pager

    /**
     * Replace current scroller with custom scroller.
     */
    private void initScroller() {
        // Any reflection failure is ignored. scroller then stays null, the stock scroller remains
        // and setScrollDurationFactor does nothing.
        try {
            // Private field names of the support ViewPager. They must match the library's fields.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // Reuses ViewPager's own static interpolator so only the duration changes.
            scroller = new CustomScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
        }
    }

    public CustomViewPager(Context context) {
        super(context);
        initScroller();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * set custom factor to control duration. duration of animation will be product of the factor by the given duration.
     * @param durationScrollFactor  Factor to adjust animation duration. The product of the factor by the animation
     * duration will be the actual duration of the animation.
     */
    public void setScrollDurationFactor(double durationScrollFactor) {
        if (scroller != null)
            scroller.setScrollDurationFactor(durationScrollFactor);
    }
}
