/*
 * A vertical ScrollView whose single child is a vertical LinearLayout, filled with the views an
 * Adapter returns and rebuilt whenever the adapter reports a data change. Scroll requests by child
 * index, or by percentage of content height, are posted to a Handler. The Handler retries every
 * 100 ms until the target offset reads the same on two checks in a row, so a scroll waits for
 * layout to settle. pendingScrollY is shared by all three request kinds. deinit cancels pending
 * requests, drops the adapter and removes the container, releasing ImageView drawables on the way.
 */
package com.samsung.retailexperience.retailstar.star.ui.view.hscrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.samsung.retailexperience.retailstar.star.util.provider.stash.AppStashProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.res.Res;

public class HScrollView extends ScrollView {

    private static final String TAG = HScrollView.class.getSimpleName();
    private LinearLayout container;
    Adapter adapter;
    private StashProvider stashProvider;

    int orientation;
    String fragmentJson;
    /**
     * Returns early once the adapter has been cleared by deinit, so a late notification does not
     * rebuild views.
     */
    private Adapter.ViewCallback viewCallback = new Adapter.ViewCallback() {
        @Override public void onChangedDataSet() {
            if (adapter == null) {
                return;
            }
            populateViews();
        }
    };

    public HScrollView(Context context) {
        super(context);
        init();
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init() {
        stashProvider = AppStashProvider.getInstance();
        createContainer();
    }

    private void createContainer() {
        // ScrollView takes one direct child, so every adapter view goes into this container rather
        // than into the ScrollView itself.
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams params;

        container.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);

        addView(container);
    }

    public void removeContainer() {
        if (container == null) {
            return;
        }
        clearGroup(container);
        removeView(container);
        container = null;
    }

    public void deinit() {
        // Pending retry messages are cancelled first, so no scroll request runs against the
        // container after it is removed.
        scrollHandler.removeCallbacksAndMessages(null);
        clearAdapter();
        removeContainer();
        removeAllViews();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The callback reads the adapter field at the time it fires. A previously set adapter still
     * holds the callback, so its notifications rebuild from whichever adapter is current.
     */
    public void setAdapter(@NonNull Adapter adapter) {
        this.adapter = adapter;
        adapter.setViewCallback(viewCallback);
        populateViews();
    }

    private void clearAdapter() {
        if (adapter != null) {
            adapter = null;
        }
    }

    public void fragmentJson(String fragmentJson) {
        this.fragmentJson = fragmentJson;
    }

    public String fragmentJson() {
        return fragmentJson;
    }

    public void orientation(int orientation) {
        this.orientation = orientation;
    }

    public int orientation() {
        return orientation;
    }

    private void clearGroup(ViewGroup vg) {
        if (vg != null) {
            releaseChildViews(vg);
            vg.removeAllViews();
        }
    }

    /**
     * Works depth-first. A nested group releases its own descendants before it is emptied, and
     * each ImageView at any depth has its drawable released through Res.
     */
    private void releaseChildViews(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); ++i) {
            View child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                releaseChildViews((ViewGroup) child);
                ((ViewGroup) child).removeAllViews();
            } else if (child instanceof ImageView) {
                Res.releaseDrawableRes(child);
            }
        }
    }

    /**
     * An empty adapter clears the container, so views from an earlier non-empty state are removed.
     */
    private void populateViews() {
        if (adapter == null) {
            return;
        }

        // Clearing first releases the drawables of the old views. Every rebuild then recreates all
        // views through getView.
        clearGroup(container);

        for (int i = 0; i < adapter.getCount(); ++i) {
            container.addView(adapter.getView(i, container));
        }
    }

    public void scrollTo(int index) {
        scheduleScrollY(scrollHandler, index, 0);
    }

    public void smoothScrollTo(int index) {
        scheduleSmoothScroll(scrollHandler, index, 0);
    }

    /**
     * Subtracts child heights from scrollY until the scroll position falls inside a child. With
     * children 500 px high, a viewport 800 px high and scrollY 1300, left becomes 800, then 300,
     * then -200 inside the third child. Since 400 > 200, the result is 3. At scrollY 1100, left is
     * -400 there, and the result is 2. Past the last child, the result is the child count.
     */
    public int index() {
        int left = getScrollY();
        int index = 0;
        for (int i = 0; i < container.getChildCount(); ++i) {
            View child = container.getChildAt(i);
            int w = child.getHeight();
            left -= w;
            if (left < 0) {// scroll position falls inside this child
                if (getHeight() / 2 > Math.abs(left)) { // less than half the viewport shows this child, so count it as passed
                    index += 1;
                }
                break;
            } else {
                index += 1;
            }
        }
        return index;
    }

    /**
     * The offset seen on the previous handler pass. It is reset to 0 after a scroll is applied, so
     * a target of 0 is applied on the first pass.
     */
    private int pendingScrollY = 0;

    public float positionY() {
        // Uses float division, so a container height of 0 yields Infinity or NaN rather than
        // throwing.
        return getScrollY() * 100.f / container.getHeight();
    }

    public void positionY(float percent) {
        schedulePosition(scrollHandler, new ScrollPosition(ScrollPosition.SCROLL_Y_POSITION, percent), 0);
    }

    /**
     * Sums the heights of the first index children. For heights 300 and 200, index 2 gives 500,
     * and index 0 gives 0. It returns -1 if the container is gone, or if any of those children is
     * missing or still has zero height. An index past the child count is one such case.
     */
    private int childOffset(int index) {
        int offset = 0;
        if (container != null) {
            View child;
            for (int i = 0; i < index; ++i) {
                child = container.getChildAt(i);
                if (child == null || child.getHeight() == 0) {
                    return -1;
                }
                offset += container.getChildAt(i).getHeight();
            }
        } else {
            return -1;
        }

        return offset;
    }

    private void scheduleScrollY(Handler handler, int index, int duration) {
        if (handler != null) {
            // Message codes are 1 for an index jump, 2 for a smooth index scroll and 3 for a
            // percentage position. The index is boxed as msg.obj.
            handler.sendMessageDelayed(handler.obtainMessage(1, index), duration);
        }
    }

    private void scheduleSmoothScroll(Handler handler, int index, int duration) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(2, index), duration);
        }
    }

    private void schedulePosition(Handler handler, ScrollPosition position, int duration) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(3, position), duration);
        }
    }

    private void applyPosition(ScrollPosition position) {
        switch (position.getType()) {
            case ScrollPosition.SCROLL_Y_POSITION:
                // For example, 25 percent of a 2000 px container scrolls to 500. Types other than
                // SCROLL_Y_POSITION are ignored.
                setScrollY((int) (position.getPercent() * container.getHeight() / 100));
                break;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing this view, so the
     * view must be created on a looper thread.
     */
    private final Handler scrollHandler = new Handler() {

        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: { // scroll y without animation
                    if (msg.obj != null) {
                        int index = (int) msg.obj;
                        int offset = childOffset(index);

                        // If a target of 500 arrives while pendingScrollY is 0, this pass stores
                        // 500 and retries in 100 ms. The next pass reads 500 again and scrolls.
                        // While offset is -1, it keeps retrying every 100 ms.
                        if (offset < 0 || pendingScrollY != offset) { // children not laid out yet or layout still changing
                            pendingScrollY = offset;
                            scheduleScrollY(scrollHandler, index, 100);
                        } else {
                            setScrollY(offset);
                            pendingScrollY = 0;
                        }
                    }
                }
                break;
                case 2: { // smooth scroll
                    if (msg.obj != null) {
                        int index = (int) msg.obj;
                        int offset = childOffset(index);

                        if (offset < 0 || pendingScrollY != offset) { // children not laid out yet or layout still changing
                            pendingScrollY = offset;
                            scheduleSmoothScroll(scrollHandler, index, 100);
                        } else {
                            // This is ScrollView's pixel overload, not this class's one-argument
                            // index overload.
                            smoothScrollTo(0, offset);
                            pendingScrollY = 0;
                        }
                    }
                }
                break;
                case 3: { // scroll position
                    if (msg.obj != null && container != null) {
                        // The settle check here compares the container height across passes
                        // instead of a child offset.
                        int offset = container.getHeight();

                        if (offset <= 0 || pendingScrollY != offset) { // container height not settled yet
                            pendingScrollY = offset;
                            schedulePosition(scrollHandler, (ScrollPosition) msg.obj, 100);
                        } else {
                            applyPosition((ScrollPosition) msg.obj);
                            pendingScrollY = 0;
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Message payload for code 3, holding a position type and a percentage of container height.
     */
    static class ScrollPosition {
        public static final int SCROLL_Y_POSITION = 1;

        int type;
        float percent;

        public ScrollPosition(int type, float percent) {
            this.type = type;
            this.percent = percent;
        }

        public int getType() {
            return type;
        }

        public float getPercent() {
            return percent;
        }
    }

    /**
     * populateViews uses only getCount and getView. setViewCallback receives this view's callback,
     * and a call to its onChangedDataSet rebuilds every child view.
     */
    public abstract static class Adapter<T> {

        public abstract int getCount();

        public abstract void addItems(@NonNull T item);

        public abstract void addItems(@NonNull T item, int index);

        public abstract Object getItem(int position);

        public abstract void setCallback(@NonNull Callback callback);

        public abstract void setViewCallback(@NonNull ViewCallback callback);

        public abstract View getView(int position, @NonNull ViewGroup vg);

        public abstract void notifyDataSetChanged();

        public interface ViewCallback {
            public void onChangedDataSet();
        }

        public interface Callback {
            void onClick(@NonNull String type);
        }

        public abstract int getItemViewType(int position);

        public abstract int getViewTypeCount();
    }
}
