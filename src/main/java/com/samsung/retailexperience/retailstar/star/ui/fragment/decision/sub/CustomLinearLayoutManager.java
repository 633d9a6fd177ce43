/*
 * Extends LinearLayoutManager with chainable setters and a smooth scroll whose time depends on the
 * pixel distance to the target. smoothScrollToPosition estimates that distance from the first
 * attached child, then hands it and the stored duration to TimedSmoothScroller. The scroller
 * spreads the total time linearly over the pixels it moves and aligns the target with the start
 * edge.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = CustomLinearLayoutManager.class.getSimpleName();

    private Context context;

    /**
     * Default 1000; passed to TimedSmoothScroller as its millisecondsPerPx argument, where it
     * becomes the total scroll time for distances of 15000 px or more.
     */
    private int duration = 1000;

    public CustomLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public CustomLinearLayoutManager orientation(int orientation) {
        super.setOrientation(orientation);
        return this;
    }

    public CustomLinearLayoutManager reverseLayout(boolean reverseLayout) {
        super.setReverseLayout(reverseLayout);
        return this;
    }

    public CustomLinearLayoutManager duration(int duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        int distance = 0;

        // getChildAt(0) is the first attached child; its height is taken as the height of every
        // row.
        View lastVisibleItem = recyclerView.getChildAt(0);
        // With no attached child the method returns without starting a scroll.
        if (lastVisibleItem != null) {
            int position0 = recyclerView.getChildPosition(lastVisibleItem);
            // Example: rows 200 px tall, first child at position 2, target 5 gives 200 * 3 = 600
            // px.
            distance = Math.abs(lastVisibleItem.getHeight() * (position0 - position));
            if (distance == 0) {
                // When the target is that child itself, its Y offset is used instead, e.g. a row
                // pushed up to -80 gives 80 px.
                distance = (int) Math.abs(lastVisibleItem.getY());
            }

            LinearSmoothScroller linearSmoothScroller = new TimedSmoothScroller(
                    recyclerView.getContext(), distance, duration);
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        super.scrollToPositionWithOffset(position, offset);
    }

    class TimedSmoothScroller extends LinearSmoothScroller {

        private final float distance;
        private final float scrollTime;

        TimedSmoothScroller(Context context, float distance, float millisecondsPerPx) {
            super(context);
            this.distance = distance;
            float speedPerPixel =
                    calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            // Below 15000 px the time is the platform's per-pixel speed times the distance,
            // truncated to int; e.g. 600 px at 0.25 ms per px gives 150 ms. At or above 15000 px
            // the fixed duration is used.
            scrollTime = distance < 15000 ? (int) (speedPerPixel * Math.abs(distance * 1))
                    : millisecondsPerPx;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {

            // Delegates to the outer manager, which knows the orientation and reverse-layout
            // settings.
            return CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {

            // Scales time linearly with dx so the whole distance takes scrollTime; e.g. dx 300 of
            // 600 px with 150 ms gives 75 ms.
            return (int) (dx / distance * scrollTime);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Snaps the target item to the start edge rather than the nearest visible edge.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
