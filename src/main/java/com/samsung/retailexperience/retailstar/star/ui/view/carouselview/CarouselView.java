/*
 * Implements an endlessly wrapping horizontal carousel that keeps sideCount*2+1 item views in an
 * inner FrameLayout, placing each by a horizontal margin equal to its logical index times
 * itemWidth, with a row of indicator dots on top. An Adapter supplies the views; setAdapter and
 * the adapter's data-change callback post a FillTask on a shared Handler that builds the window,
 * and touches are only accepted once the adapter has reported every view inflated. A drag moves
 * all items by the finger offset, and a release animates them either back or one slot over. In the
 * second case the flagged item's animation end calls shift, which swaps the view that left one
 * edge for a new one on the other edge and moves the current index and dot. AutoScrollTask drives
 * the same path every three seconds; touch down cancels it, and stop or detach drops the Handler,
 * which ends both tasks.
 */
package com.samsung.retailexperience.retailstar.star.ui.view.carouselview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.util.AppUtil;
import com.alvoro.retail.res.Res;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CarouselView extends FrameLayout {
    private static final String TAG = CarouselView.class.getSimpleName();
    private GestureDetector gestureDetector;

    /**
     * Created lazily by ensureHandler and set to null by cancelTasks; both posting methods ignore
     * a null handler, so no task runs between stop() and start().
     */
    private Handler handler; // for fill, auto scroll
    private FillTask fillTask;
    private AutoScrollTask autoScrollTask;

    /**
     * Data source contract: the adapter is expected to call ViewCallback.onChangedDataSet after
     * data changes and onFinishInflate once per created view, since touches stay blocked until
     * every view in the window is marked done.
     */
    public abstract static class Adapter<T extends Object> {
        public interface ViewCallback {
            void onChangedDataSet();
            void onFinishInflate(int position);
        }

        abstract public View getView(int position, @NonNull ViewGroup parent, boolean attachToRoot);
        abstract public Object getItem(int position);
        abstract public int getCount();
        abstract public int getViewTypeCount();
        abstract public int getItemViewType(int position);
        abstract public Adapter addItems(@NonNull T items);
        abstract public void notifyDataSetChanged();
        abstract public void setViewCallback(@NonNull ViewCallback callback);
        abstract public Callback getCallback();
        abstract public Adapter setCallback(@NonNull Callback callback);

        public interface Callback {
            void onClick(int position);
        }
    }
    /**
     * Cleared by deinit; fillItems and shift read getCount from it to wrap positions.
     */
    Adapter adapter;

    /**
     * Registered on each adapter by setAdapter; it is the only way the adapter reports back to the
     * carousel.
     */
    private Adapter.ViewCallback viewCallback = new Adapter.ViewCallback() {
        @Override
        public void onChangedDataSet() {
            // postFill drops any fill still pending, so a burst of changes within 100 ms leads to
            // one rebuild.
            if (adapter != null)
                postFill(handler, 100);
        }

        @Override
        public void onFinishInflate(int position) {
            // Marks only the first not-yet-done child showing this adapter position. With fewer
            // items than views the same position appears in several children (3 items give
            // positions 1, 2, 0, 1, 2), so each child needs its own report.
            if (itemContainer != null) {
                for (int i=0;i<itemContainer.getChildCount();i++) {
                    ItemTag tag = (ItemTag) itemContainer.getChildAt(i).getTag();
                    if (tag.getPosition() == position && !tag.isDone()) {
                        ((ItemTag) itemContainer.getChildAt(i).getTag()).setDone(true);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Views kept on each side of the centre; the window holds sideCount*2+1 views, five with the
     * value 2, and the edge views carry index -sideCount and sideCount.
     */
    private int sideCount = 2;
    /**
     * Adapter position of the centre view and of the highlighted dot, kept in 0..getCount()-1 by
     * shift wrapping both ways.
     */
    private int currentIndex; // - point to mostLeftPosition + 2
    /**
     * Pixel distance between neighbouring slots, read from a dimension resource in init; a view's
     * resting margin is itemWidth times its index.
     */
    private int itemWidth;

    private FrameLayout itemContainer;

    private LinearLayout indicatorContainer;
    private float touchDownX = 0.0f;
    private boolean directionDecided = false;
    /**
     * Direction of the next advance: true moves items left to show the next position, false moves
     * them right. animateItem and the shift at animation end both read it.
     */
    private boolean forward = true;
    /**
     * Pixels of horizontal travel before a drag picks a direction; smaller movements still go to
     * the children.
     */
    private float swipeThreshold = 20.0f;
    /**
     * Set by GestureListener.onFling during ACTION_UP and read by animateItem to force an advance.
     */
    private boolean isFling = false;

    /**
     * Animators from the most recent settle; while any is started, dispatchTouchEvent swallows
     * touches.
     */
    ArrayList<ValueAnimator> animators;
    /**
     * Shared by all animators of one settle: each animateItem call overwrites it, and
     * onAnimationEnd reads it to decide whether to shift.
     */
    private boolean settled = false; // - true when items snap back instead of shifting

    public CarouselView(@NonNull Context context) {
        super(context);
        init();
    }

    public CarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarouselView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach tears everything down, so attach rebuilds containers, handler and gesture
        // detector; the adapter is not restored, so a reattached view stays empty until setAdapter
        // is called again.
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        deinit();
    }

    /**
     * Runs from every constructor and again on attach; each run replaces both containers with new
     * empty ones.
     */
    private void init() {
        ensureHandler();
        itemWidth = getContext().getResources().getDimensionPixelSize(R.dimen.fragment_decision_carousel_view_width);
        createItemContainer();
        createIndicator();
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    /**
     * Added before the indicator in init, so the dots, added later, draw on top of the items.
     */
    private void createItemContainer() {
        clearGroup(itemContainer);
        itemContainer = new FrameLayout(getContext());
        itemContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(itemContainer);
    }

    private void removeItemContainer() {
        if (itemContainer != null) {
            clearGroup(itemContainer);
            this.removeView(itemContainer);
            itemContainer = null;
        }
    }

    private void createIndicator() {
        clearGroup(indicatorContainer);
        indicatorContainer = new LinearLayout(getContext());
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(indicatorContainer);
        // addView has already given the indicator FrameLayout params, so the cast holds and
        // gravity places the dots bottom-centre.
        LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        params.gravity = (Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        indicatorContainer.setLayoutParams(params);
        MarginLayoutParams mlp = (MarginLayoutParams) indicatorContainer.getLayoutParams();
        mlp.bottomMargin = (int) AppUtil.getInstance().dp2px(getContext(), 14);
    }

    private void removeIndicator() {
        if (indicatorContainer != null) {
            clearGroup(indicatorContainer);
            removeView(indicatorContainer);
            indicatorContainer = null;
        }
    }

    /**
     * Stops both tasks, drops the adapter and removes all children; init must run again, as
     * onAttachedToWindow does, before the view can show items.
     */
    public void deinit() {
        if (gestureDetector != null) {
            gestureDetector = null;
        }
        stopTasks();
        clearAdapter();
        removeItemContainer();
        removeIndicator();
        removeAllViews();
    }

    /**
     * An animation already running still finishes, but its end posts nothing because cancelTasks
     * leaves the handler null.
     */
    public void stop() {
        stopTasks();
    }

    public void start() {
        ensureHandler();
        // Only the first advance is scheduled here; later ones are rescheduled from each animation
        // end.
        postAutoScroll(handler, 3000);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * If the handler is null, as after stop(), no fill is posted until the next start or data
     * change with a live handler.
     */
    public void setAdapter(@NonNull Adapter adapter) {
        this.adapter = adapter;
        adapter.setViewCallback(viewCallback);
        postFill(handler, 100);
    }

    private void clearAdapter() {
        if (adapter != null) {
            adapter = null;
        }
    }

    private void clearGroup(ViewGroup group) {
        if (group != null) {
            releaseDrawables(group);
            group.removeAllViews();
        }
    }

    /**
     * Walks the tree depth first: nested groups are released and emptied, ImageViews go to
     * Res.releaseDrawableRes, and other views are left as they are.
     */
    private void releaseDrawables(ViewGroup vg) {
        if (vg != null) {
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child instanceof ViewGroup) {
                    releaseDrawables((ViewGroup) child);
                    ((ViewGroup) child).removeAllViews();
                } else if (child instanceof ImageView) {
                    Res.releaseDrawableRes(child);
                }
            }
        }
    }

    private void ensureHandler() {
        if (handler == null)
            handler = new Handler();
    }

    private void stopTasks() {
        cancelTasks();
    }

    /**
     * Marks both tasks cancelled so a run already dequeued exits early, removes them and any other
     * message, then nulls the handler, which keeps later posts from scheduling anything.
     */
    private void cancelTasks() {
        if (handler != null) {
            if (fillTask != null) {
                fillTask.cancel();
                handler.removeCallbacks(fillTask);
            }
            if (autoScrollTask != null) {
                autoScrollTask.cancel();
                handler.removeCallbacks(autoScrollTask);
            }

            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Takes the handler as a parameter, and a null one makes this a no-op; any pending fill is
     * replaced, so only the latest request runs.
     */
    private void postFill(Handler handler, int delay) {
        if (handler != null) {
            if (fillTask != null) {
                handler.removeCallbacks(fillTask);
                fillTask = null;
            }

            fillTask = new FillTask(this);
            handler.postDelayed(fillTask, delay);
        }
    }

    /**
     * Same replace-then-post pattern as postFill, so at most one auto-scroll is pending at a time.
     */
    private void postAutoScroll(Handler handler, int delay) {
        if (handler != null) {
            if (autoScrollTask != null) {
                handler.removeCallbacks(autoScrollTask);
                autoScrollTask = null;
            }

            autoScrollTask = new AutoScrollTask(this);
            handler.postDelayed(autoScrollTask, delay);
        }
    }

    /**
     * True only when the container exists and every child's tag is done; an empty container counts
     * as settled, a missing one does not.
     */
    private boolean isAllSettled() {
        boolean isSettled = false;
        if (itemContainer != null) {

            for (int i=0;i<itemContainer.getChildCount();i++) {
                ItemTag tag = (ItemTag) itemContainer.getChildAt(i).getTag();
                if (!tag.isDone())
                    return isSettled;
            }

            isSettled = true;
        }

        return isSettled;
    }

    /**
     * Rebuilds the whole window from scratch, centred on adapter position 0, and resets the dots
     * to match.
     */
    private void fillItems() {
        if (adapter == null
                || adapter.getCount() == 0
                || itemContainer == null)
            return;

        clearGroup(itemContainer);
        // fill 5
        int count = sideCount * 2 + 1;
        int position = -1 * sideCount;
        // The pre-decrement runs the body sideCount*2+1 times (count 4 down to 0), while position
        // steps up from -sideCount.
        while(--count >= 0) {
            // Java's % keeps the sign, so negatives are wrapped by hand: with 7 items, -2 gives 5,
            // -1 gives 6, then 0, 1, 2.
            int index = position % adapter.getCount();
            if (index < 0)
                index = adapter.getCount() + index;
            View child = adapter.getView(index, this, true);
            // The tag takes (logical index, width, adapter position), so the local position is the
            // index and the local index is the adapter position.
            child.setTag(new ItemTag(position, itemWidth, index));
            itemContainer.addView(child);
            // With itemWidth 300 the five views start at margins -600, -300, 0, 300 and 600.
            setItemOffset(child, ((ItemTag) child.getTag()).getOffset());

            position++;
        }

        currentIndex = 0;
        fillIndicators();
        updateIndicator(currentIndex);
    }

    /**
     * One dot per adapter item, so the dot row length follows getCount, not the window size.
     */
    private void fillIndicators() {
        if (adapter == null
            || adapter.getCount() == 0
            || indicatorContainer == null)
            return;

        clearGroup(indicatorContainer);
        for (int i=0;i<adapter.getCount();i++) {
            TextView dot = createDot();
            indicatorContainer.addView(dot);
            MarginLayoutParams mlp = (MarginLayoutParams) dot.getLayoutParams();
            mlp.setMargins(10, 0, 10, 0);
        }
    }

    private TextView createDot() {
        TextView view = new TextView(getContext());
        int width = (int) AppUtil.getInstance().dp2px(getContext(), 6);
        int height = (int) AppUtil.getInstance().dp2px(getContext(), 6);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // updateIndicator casts this background to GradientDrawable, so the resource must inflate
        // as a shape drawable.
        view.setBackgroundResource(R.drawable.carousel_dot_shape);
        return view;
    }

    /**
     * The dot at position gets the first color and all others the second; a position outside the
     * dot range leaves every dot in the second color.
     */
    private void updateIndicator(int position) {
        if (indicatorContainer != null) {
            for (int i=0;i<indicatorContainer.getChildCount();i++) {
                GradientDrawable shape = (GradientDrawable) ((TextView) indicatorContainer.getChildAt(i)).getBackground();
                if (i == position)
                    shape.setColor(Color.parseColor("#ffffff"));
                else
                    shape.setColor(Color.parseColor("#6b6b6b"));
            }
        }
    }

    /**
     * Relabels the remaining views after a shift: forward lowers each index by one, so a view that
     * just animated to itemWidth*(index-1) again has getOffset equal to its margin. It also clears
     * every advance flag.
     */
    private void updateTags(boolean direction) {
        if (itemContainer != null) {
            for (int i=0;i<itemContainer.getChildCount();i++) {
                ItemTag tag = (ItemTag) itemContainer.getChildAt(i).getTag();
                if (direction)
                    tag.setIndex(tag.getIndex() - 1);
                else
                    tag.setIndex(tag.getIndex() + 1);
                tag.setNeedsAdvance(false);
            }
        }
    }

    /**
     * Returns the view tagged with index -sideCount, or null if none is found.
     */
    private View getMostLeftView() {
        if (itemContainer != null) {
            for (int i=0;i<itemContainer.getChildCount();i++) {
                View child = itemContainer.getChildAt(i);
                if (child.getTag() != null &&
                    ((ItemTag) child.getTag()).getIndex() == -1 * sideCount)
                    return child;
            }
        } else
            return null;

        return null;
    }

    private View getMostRightView() {
        if (itemContainer != null) {
            for (int i=0;i<itemContainer.getChildCount();i++) {
                View child = itemContainer.getChildAt(i);
                if (child.getTag() != null &&
                        ((ItemTag) child.getTag()).getIndex() == sideCount)
                    return child;
            }
        } else
            return null;

        return null;
    }

    // forward:true, backward:false
    private void shift(boolean direction) {
        // Called from the flagged animation end once all items sit one slot over; it first moves
        // currentIndex and the dot, then swaps the trailing-edge view for a new leading-edge one.
        if (itemContainer == null
                || indicatorContainer == null)
            return;

        if (direction) {
            currentIndex++;

            if (currentIndex >= adapter.getCount()) {
                currentIndex = 0;
            }
        } else {
            currentIndex--;

            if (currentIndex < 0)
                currentIndex = adapter.getCount() - 1;
        }

        updateIndicator(currentIndex);

        if (direction) {
            // The view now outside the window at index -sideCount is removed and released before
            // the others are relabelled.
            View mostLeftView = getMostLeftView();
            itemContainer.removeView(mostLeftView);
            releaseDrawables((ViewGroup) mostLeftView);

            updateTags(direction);

            // Wraps past the end. For example, with 7 items and currentIndex 6, the new right
            // item shows position 1.
            int lastIndex = (currentIndex + sideCount) % adapter.getCount();
            View child = adapter.getView(lastIndex, this, true);
            child.setTag(new ItemTag(sideCount, itemWidth, lastIndex));
            itemContainer.addView(child);
            // Placed in the slot at index sideCount, which the old rightmost view vacated when
            // every item moved one slot left.
            setItemOffset(child, itemWidth * (sideCount));
        } else {
            View mostRightView = getMostRightView();
            itemContainer.removeView(mostRightView);
            releaseDrawables((ViewGroup) mostRightView);

            updateTags(direction);

            // Backward wrap: with 7 items and currentIndex 0, 0-2 = -2 becomes 5, the position two
            // left of the centre.
            int firstIndex = (currentIndex - sideCount) % adapter.getCount();
            if (firstIndex < 0)
                firstIndex += adapter.getCount();
            View child = adapter.getView(firstIndex, this, true);
            child.setTag(new ItemTag(-1 * sideCount, itemWidth, firstIndex));
            itemContainer.addView(child);
            // Fills the slot at -sideCount that the old leftmost view left when every item moved
            // right.
            setItemOffset(child, itemWidth * (sideCount) * -1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatch is overridden so the carousel sees each event before its children;
        // multi-pointer events return false, and events are consumed unhandled while animating or
        // before all views report inflated.
        if (ev.getPointerCount() > 1)
            return false;

        if (isAnimating(animators))
            return true;

        if (!isAllSettled())
            return true;

        // Fed before the switch so a fling detected on ACTION_UP sets isFling before settleItems
        // reads it.
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getRawX();
                forward = true;
                directionDecided = false;
                isFling = false;

                // The pending auto-scroll is dropped here and reposted by the next animation end.
                if (handler != null
                        && autoScrollTask != null)
                    handler.removeCallbacks(autoScrollTask);

                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right past the threshold sets forward false (show the previous item)
                // and left sets it true; once set, the direction holds for the rest of the
                // gesture.
                if (!directionDecided) {
                    if (ev.getRawX() - touchDownX > swipeThreshold) {
                        forward = false;
                        directionDecided = true;
                    }

                    if (ev.getRawX() - touchDownX < swipeThreshold * -1.0f) {
                        forward = true;
                        directionDecided = true;
                    }

                    // Within the threshold the event goes to the children, so taps and small moves
                    // reach them.
                    if (Math.abs(ev.getRawX() - touchDownX) <= swipeThreshold)
                        return super.dispatchTouchEvent(ev);
                }

                // Offset from the touch-down point, not from the last event; moveItems adds it to
                // each resting offset, so moves never accumulate.
                int offset = Math.round(ev.getRawX() - touchDownX);
                moveItems(offset);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is treated like a release, so items never stay stranded mid-drag.
                settleItems(Math.round(ev.getRawX() - touchDownX), false);
                break;
        }

        // Once a direction is fixed, children receive no further events of this gesture.
        return true;
    }

    private void moveItems(int basicOffset) {
        if (itemContainer != null) {
            for (int i=0;i<itemContainer.getChildCount();i++) {
                View child = itemContainer.getChildAt(i);
                if (child.getTag() != null) {
                    ItemTag tag = (ItemTag) child.getTag();
                    setItemOffset(child, tag.getOffset() + basicOffset);
                }
            }
        }
    }

    /**
     * Starts one animator per child from its dragged offset; immediately=true is the auto-scroll
     * path, which always advances on a slower curve.
     */
    private void settleItems(int basicOffset, boolean immediately) {
        if (itemContainer != null) {
            if (animators == null)
                animators = new ArrayList<>();
            // Cleared rather than replaced, so isAnimating only sees this settle's animators.
            animators.clear();
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View child = itemContainer.getChildAt(i);
                if (child.getTag() != null) {
                    ItemTag tag = (ItemTag) child.getTag();
                    // only one item triggers the shift when its animation ends
                    if (i == getChildCount()-1)
                        tag.setNeedsAdvance(true);
                    else
                        tag.setNeedsAdvance(false);
                    animateItem(animators, child, tag.getIndex(), tag.getOffset() + basicOffset, immediately);
                }
            }
        }
    }

    private boolean isAnimating(ArrayList<ValueAnimator> animators) {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator.isStarted()
                        || animator.isRunning())
                    return true;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Picks an end margin per item: one slot over in the current direction for auto-scroll, a
     * fling, or a drag beyond an eighth of itemWidth; otherwise back to its resting slot.
     */
    private void animateItem(ArrayList<ValueAnimator> animators, final View view, int index, float offset, final boolean immediately) {
        if (view == null)
            return;

        int start = Math.round(offset);
        // How far the item has moved from its slot. With itemWidth 400 and index 1, a drag of -60
        // gives offset 340 and diff -60; 60 exceeds 400/8 = 50, so the item advances to 0.
        float diff = Math.abs(offset) - Math.abs(itemWidth * index);
        int end;
        if (immediately) {
            if (forward)
                end = itemWidth * (index - 1); // - next
            else
                end = itemWidth * (index + 1);
            settled = false;
        } else if (isFling) {
            if (forward)
                end = itemWidth * (index - 1); // - next
            else
                end = itemWidth * (index + 1);
            settled = false;
        } else if (Math.abs(diff) > (itemWidth / 8)) {
            if (forward)
                end = itemWidth * (index - 1); // - next
            else
                end = itemWidth * (index + 1);
            settled = false;
        } else { // - reset
            end = itemWidth * index;
            // The reset path sets settled, so animation ends skip the shift.
            settled = true;
        }

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the view through its margins, so layout, not translation,
                // carries the motion.
                setItemOffset(view, (int) animation.getAnimatedValue());
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the flagged animator shifts, so the window moves one slot per settle
                // instead of once per item.
                if (!settled && ((ItemTag) view.getTag()).needsAdvance())
                    shift(forward);

                // Each animator reposts, but postAutoScroll replaces the pending task, so the next
                // advance runs 3000 ms after the last animation ended.
                postAutoScroll(CarouselView.this.handler, 3000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });

        // Auto-scroll moves over 500 ms with an accelerate-decelerate curve; a release finishes in
        // 250 ms, decelerating from the finger position.
        if (immediately) {
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(500);
        } else {
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(250);
        }
        animator.start();
        animators.add(animator);
    }

    /**
     * Sets the left/start margin to offset and the right/end margin to its negative, so a
     * match-parent child keeps its width while it slides; both absolute and relative margins get
     * the same values.
     */
    private void setItemOffset(View view, int offset) {
        MarginLayoutParams mlp = (MarginLayoutParams) view.getLayoutParams();
        mlp.setMargins(offset, 0, -1 * offset, 0);
        mlp.setMarginStart(offset);
        mlp.setMarginEnd(-1 * offset);
        view.requestLayout();
    }

    /**
     * Per-view bookkeeping stored as the view's tag: logical slot index, adapter position, the
     * inflate flag and the advance flag.
     */
    static class ItemTag {
        private int index; // logical order -sideCount ~ sideCount
        private int position; // - adapter position (0 ~ getCount())
        private int itemWidth;
        /**
         * Set by ViewCallback.onFinishInflate; until every tag is done, touches are swallowed.
         */
        private boolean done;
        /**
         * Marks the one view whose animation end triggers the shift; updateTags clears it
         * afterwards.
         */
        private boolean needsAdvance;

        public ItemTag(int index, int itemWidth, int position) {
            this(index, itemWidth, position, false);
        }

        public ItemTag(int index, int itemWidth, int position, boolean done) {
            this.index = index;
            this.itemWidth = itemWidth;
            this.position = position;
            this.done = done;
            this.needsAdvance = false;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Resting margin for the slot; with itemWidth 300, index -2 gives -600.
         */
        public int getOffset() {
            return itemWidth * index;
        }

        public int getPosition() {
            return position;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public void setNeedsAdvance(boolean needsAdvance) {
            this.needsAdvance = needsAdvance;
        }

        public boolean needsAdvance() {
            return needsAdvance;
        }
    }

    /**
     * Holds the view weakly so a queued task does not keep a detached carousel alive; the
     * cancelled flag lets cancelTasks stop a run already dequeued.
     */
    static class FillTask implements Runnable {
        WeakReference<CarouselView> viewRef;
        boolean cancelled;

        public FillTask(CarouselView view) {
            viewRef = new WeakReference<>(view);
            cancelled = false;
        }

        @Override
        public void run() {
            if (cancelled
                    || viewRef == null
                    || viewRef.get() == null)
                return;

            viewRef.get().fillItems();
        }

        public void cancel() {
            cancelled = true;
        }
    }

    /**
     * Forces a forward advance through the same settle path as a release, with no drag offset.
     */
    static class AutoScrollTask implements Runnable {
        WeakReference<CarouselView> viewRef;
        boolean cancelled;

        public AutoScrollTask(CarouselView view) {
            viewRef = new WeakReference<>(view);
            cancelled = false;
        }

        @Override
        public void run() {
            if (cancelled
                    || viewRef == null
                    || viewRef.get() == null)
                return;

            // A previous drag may have left forward false, so it is reset before settling.
            viewRef.get().forward = true;
            viewRef.get().settleItems(0, true);
        }

        public void cancel() {
            cancelled = true;
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Reports the centre item's adapter position, not the position of the view that was
            // tapped.
            if (adapter != null)
                adapter.getCallback().onClick(currentIndex);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is in pixels per second; above 3000 either way the release advances. The
            // direction still comes from the drag, not from the fling.
            isFling = Math.abs(velocityX) > 3000.0f;
            return true;
        }
    }
}
