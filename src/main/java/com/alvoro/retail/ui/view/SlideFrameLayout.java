package com.alvoro.retail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * @ingroup RetailUI-UI-Widgets
 * @class SlideFrameLayout
 * @brief RelativeLayout with sliding capabilities.
 *
 * This is RelativeLayout with sliding capabilities.
 *
 */
public class SlideFrameLayout extends RelativeLayout {

    private static final String logTag = SlideFrameLayout.class.getSimpleName();
    private float yFraction = 0;    ///< translation ratio of this layout
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;  ///< listener which applies the translation once the layout is about to be drawn.

    public SlideFrameLayout(Context context) {
        super(context);
    }

    public SlideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * set translation ratio of this layout, and change position.
     *
     * @param fraction  vertical translation as a fraction of the layout height
     */
    public void setYFraction(float fraction) {
        // Stored first so a deferred pre-draw call applies the latest value.
        yFraction = fraction;

        final int height = getHeight();
        // Height is 0 before layout, so the translation is deferred until the first pre-draw.
        if (height == 0) {
            // Only one listener is registered. Later calls before layout only update yFraction.
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself so it runs once, then reapplies the stored fraction.
                        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        setYFraction(yFraction);
                        return true;
                    }
                };
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            // e.g. height 800 and fraction -0.5 give translationY -400. This getter and setter
            // pair lets an ObjectAnimator animate "yFraction" by name.
            setTranslationY(height * fraction);
        }
    }

    /**
     * get translation ratio of this layout.
     *
     * @return  vertical translation as a fraction of the layout height
     */
    public float getYFraction() {
        return yFraction;
    }
}
