package com.alvoro.retail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @ingroup RetailUI-UI-Widgets
 * @class CustomScrollView
 * @brief Custom scroller with scroll notification.
 *
 * This is custom scroller with scroll notifications.
 *
 */
public class CustomScrollView extends ScrollView {

    private static final String logTag = CustomScrollView.class.getSimpleName();

    /**
     * The callback to notify scroll change
     */
    private ScrollViewListener scrollListener;


    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Interface to notify scroll change
     */
    public interface ScrollViewListener {
        /**
         * Receives the new and old scroll offsets in pixels.
         */
        void onScrollChanged(CustomScrollView scrollView,
                             int x, int y, int oldx, int oldy);
    }

    /**
     * Set the listener to notify scroll change
     * @param scrollListener the callback to notify scroll change
     */
    public void setListener(ScrollViewListener scrollListener) {
        // Only one listener is kept, and setting another replaces it. Null clears it.
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int xPos, int yPos, int oldXPos, int oldYPos) {
        // The listener runs before super, with both the new and old positions.
        if (scrollListener != null)
            scrollListener.onScrollChanged(this, xPos, yPos, oldXPos, oldYPos);
        super.onScrollChanged(xPos, yPos, oldXPos, oldYPos);
    }
}
