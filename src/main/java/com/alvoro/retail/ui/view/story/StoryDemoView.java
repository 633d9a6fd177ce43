/*
 * Plays a scripted demo made of StoryModel steps. setStories turns each step into a queued
 * CallbackFunc naming one of this view's public methods (delay, animation, image or chapter) and
 * starts the shared CallbackFuncs queue; when the queue reports done, the listener gets
 * onStoryEnd. Two full-size storyboards, each holding one ImageView tagged 1, swap roles by tag,
 * so an image can be loaded on one board while the other is shown. Chapter overlays wait for a tap
 * or swipe, which removes them and advances the queue. init must run before any other call.
 */
package com.alvoro.retail.ui.view.story;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alvoro.retail.res.Res;
import com.alvoro.retail.util.analytics.AnalyticsEvent;
import com.alvoro.retail.util.analytics.FragmentActionType;
import com.alvoro.retail.util.callback.CallbackFunc;
import com.alvoro.retail.util.callback.CallbackFuncs;
import com.alvoro.retail.video.gson.model.Chapter;
import com.alvoro.retail.video.view.ChapterView;

import java.util.ArrayList;
import java.util.HashMap;

public class StoryDemoView extends FrameLayout {
    private static final String TAG = StoryDemoView.class.getSimpleName();

    /**
     * These fields never swap; only their "FRONT"/"REAR" tags do, so the board on top is found
     * through getFrontStoryboard, not through this field.
     */
    private FrameLayout frontStoryboard;
    private FrameLayout rearStoryboard;
    private StoryModel[] stories;
    /**
     * Chapter overlays currently on screen, keyed by the chapter id passed to chapter().
     */
    private HashMap<Integer, ChapterView> chapterViews;

    public interface StoryDemoViewListener {
        void onStoryEnd();
    }

    StoryDemoViewListener listener;

    public StoryDemoView(Context context) {
        super(context);
    }

    public StoryDemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryDemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init runs only here, after inflation; a view built in code must call init itself, or
        // chapterViews and both boards stay null.
        init(getContext());
    }

    public void setListener(StoryDemoViewListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        chapterViews = new HashMap<>();

        // The rear board is added first and the front second, so the front one starts out drawn on
        // top.
        rearStoryboard = createStoryboard(context);
        rearStoryboard.setTag("REAR");
        addView(rearStoryboard);

        frontStoryboard = createStoryboard(context);
        frontStoryboard.setTag("FRONT");
        addView(frontStoryboard);
    }

    /**
     * Empties the shared queue and detaches its done listener, then frees the images on both
     * boards and removes any chapter overlays.
     */
    public void reset() {
        CallbackFuncs.getInstance().removeAll();
        CallbackFuncs.getInstance().setListener(null);

        Res.releaseDrawableRes(findImageView(getFrontStoryboard(), 1));
        Res.releaseDrawableRes(findImageView(getRearStoryboard(), 1));

        removeAllChapters();
    }

    public FrameLayout createStoryboard(Context context) {
        FrameLayout storyboard = new FrameLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        storyboard.setLayoutParams(params);

        ImageView imageView = new ImageView(context);
        LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params2);
        // Tag 1 is how reset and image find this ImageView later.
        imageView.setTag(1);

        storyboard.addView(imageView);

        return storyboard;
    }

    private FrameLayout getFrontStoryboard() {
        // Only frontStoryboard's tag is checked; because the two boards always carry opposite
        // tags, that is enough to tell which one is on top.
        return ((String) frontStoryboard.getTag()).equals("FRONT") ? frontStoryboard : rearStoryboard;
    }

    private FrameLayout getRearStoryboard() {
        return ((String) frontStoryboard.getTag()).equals("REAR") ? frontStoryboard : rearStoryboard;
    }

    private FrameLayout getNextStoryboard() {
        // Returns the same board as getRearStoryboard: the one that becomes front on the next
        // swap.
        return ((String) frontStoryboard.getTag()).equals("REAR") ? frontStoryboard : rearStoryboard;
    }

    private void swapStoryboards() {
        FrameLayout front = getFrontStoryboard();
        FrameLayout next = getNextStoryboard();

        // bringChildToFront moves the board to the end of the child list, so it draws above the
        // other board and above any chapter overlays added earlier.
        bringChildToFront(next);
        front.setTag("REAR");
        next.setTag("FRONT");
    }

    private ImageView findImageView(FrameLayout parent, int tag) {
        assert (parent == null);
        assert (!(parent instanceof ViewGroup));

        // Scans direct children only and returns null when no ImageView carries the tag; an
        // ImageView child with a null tag throws when the tag is unboxed to int.
        ImageView target = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            assert (child == null);

            if (child instanceof ImageView) {
                if (tag == (int) child.getTag()) {
                    target = (ImageView) child;
                    break;
                }
            }
        }

        return target;
    }

    public StoryModel[] getStories() {
        return stories;
    }

    public void setStories(StoryModel[] stories) {
        this.stories = stories;
        // The queue is started only if it holds at least one entry after loading.
        loadStories(getStories());

        if (CallbackFuncs.getInstance().getCount() > 0) {
            CallbackFuncs.getInstance().invokeMethod();
        }
    }

    private void loadStories(StoryModel[] stories) {
        if (stories == null || stories.length == 0) {
            return;
        }

        // The shared queue is cleared before refilling, so steps from an earlier script do not run
        // on.
        CallbackFuncs.getInstance().removeAll();

        CallbackFunc callbackFunc;
        Class[] paramTypes;
        Object[] parameters;
        String methodName;
        int delay;
        boolean selfInvoke;

        for (StoryModel story : stories) {
            paramTypes = null;
            parameters = null;

            methodName = story.getStory();
            delay = story.getDelay();
            selfInvoke = story.getSelfInvoke();

            // The step name doubles as the method name, and paramTypes must match the signature of
            // the same-named method below; "delay" passes no arguments.
            switch (story.getStory()) {
                case "delay":
                    break;
                case "animation":
                    paramTypes = new Class[]{View.class, int.class, String.class, AnimatorListenerAdapter.class};
                    parameters = new Object[]{this, story.getAnimatorResId(), story.getDirection(), null};
                    break;
                case "image":
                    // A cause type or target screen that resolves to a resource id above 0 is read
                    // as a string resource; otherwise the raw text is used, which may be null.
                    String causeType = story.getCauseTypeResId() > 0 ? getContext().getString(story.getCauseTypeResId()) : story.getCauseType();
                    String toScreen = story.getToScreenResId() > 0 ? getContext().getString(story.getToScreenResId()) : story.getToScreen();

                    paramTypes = new Class[]{String.class, String.class, String.class, String.class};
                    parameters = new Object[]{story.getImageRes(), story.getDirection(), causeType, toScreen};
                    break;
                case "chapter":
                    paramTypes = new Class[]{Chapter.class, int.class};
                    // Every chapter loaded here gets id 0, the key under which chapterViews and
                    // the chapter listener find it.
                    parameters = new Object[]{story.getChapter(), 0};
                    break;
                default:
                    // An unrecognised step name stops loading at once: steps already queued
                    // remain, the rest are dropped, and the done listener is not set.
                    return;
            }

            // The per-step listener is null; completion is reported only for the whole queue,
            // through doneListener.
            callbackFunc = createCallbackFunc(this, methodName, paramTypes, parameters, delay, selfInvoke, null);
            CallbackFuncs.getInstance().add(callbackFunc);
        }

        CallbackFuncs.getInstance().setListener(doneListener);
    }

    private CallbackFunc createCallbackFunc(Object invoker, String methodName, Class[] paramTypes, Object[] parameters, int delayTime, boolean selfInvokeNextMethod, CallbackFunc.CallbackFuncListener listener) {
        return new CallbackFunc.Builder(invoker, methodName)
                .paramTypes(paramTypes)
                .parameters(parameters)
                .delayTime(delayTime)
                .selfInvokeNextMethod(selfInvokeNextMethod)
                .listener(listener)
                .build();
    }

    private CallbackFuncs.CallbackFuncsListener doneListener = new CallbackFuncs.CallbackFuncsListener() {
        @Override
        public void onDone() {
            if (listener != null) {
                listener.onStoryEnd();
            }
        }
    };

    public void delay(){}

    /**
     * Animates whichever board is currently on top, using the inflated animator, which must be an
     * AnimatorSet or the cast fails. A backward step swaps the boards when the animation ends,
     * revealing what image() loaded into the rear board.
     */
    public void animation(View view, int animatorResId, final String direction, AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), animatorResId);
        animatorSet.setTarget(getFrontStoryboard());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (direction.equals(StoryModel.DIRECTION_BACKWARD)) {
                    swapStoryboards();
                }
            }
        });
        animatorSet.start();
    }

    public void image(String imageRes, final String direction, String causeType, String toScreen) {
        // Forward: swap first, then load into the new front board. Backward: load into the rear
        // board and leave the swap to a backward animation step.
        if (direction.equals(StoryModel.DIRECTION_FORWARD)) {
            swapStoryboards();
        }

        if (direction.equals(StoryModel.DIRECTION_FORWARD)) {
            ImageView imageView = findImageView(getFrontStoryboard(), 1);
            // The old drawable is released before the new one is set on the same ImageView.
            Res.releaseDrawableRes(imageView);
            imageView.setImageDrawable(Res.getDrawable(getContext(), imageRes));
        } else if (direction.equals(StoryModel.DIRECTION_BACKWARD)) {
            ImageView imageView = findImageView(getRearStoryboard(), 1);
            Res.releaseDrawableRes(imageView);
            imageView.setImageDrawable(Res.getDrawable(getContext(), imageRes));
        }

        // The screen change is logged only when both values are present.
        if (causeType != null && toScreen != null) {
            AnalyticsEvent.getInstance().screenChangeEvent(getContext(), causeType, toScreen);
        }
    }

    public void chapter(Chapter chapter, final int chapterId) {
        ChapterView chapterView = new ChapterView(getContext());
        addView(chapterView);

        // Brought to front after show so it sits above both storyboards.
        chapterView.show(chapter, chapterListener, chapterId);
        bringChildToFront(chapterView);

        chapterViews.put(chapterId, chapterView);
    }

    /**
     * Does nothing for an unknown id; otherwise hides the overlay, detaches it and drops it from
     * the map.
     */
    private void removeChapter(int chapterId) {
        if (chapterViews.containsKey(chapterId)) {
            ChapterView chapterView = chapterViews.get(chapterId);
            chapterView.hide();
            removeView(chapterView);
            chapterViews.remove(chapterId);
        }
    }

    private void removeAllChapters() {
        // Keys are copied first because removeChapter removes from chapterViews, which would
        // otherwise throw ConcurrentModificationException during iteration.
        ArrayList<Integer> list = new ArrayList<>(chapterViews.keySet());
        for (Integer id : list) {
            removeChapter(id);
        }
    }

    /**
     * All three gestures do the same thing: close the chapter, log a tap on the coach mark, and
     * advance the queue to its next step.
     */
    private ChapterView.Listener chapterListener = new ChapterView.Listener() {
        @Override
        public void onImageClicked(int actionResId, int chapterId) {
            removeChapter(chapterId);

            AnalyticsEvent.getInstance().userEvent(getContext(), FragmentActionType.TAP.getActionType(), "coach_mark");

            CallbackFuncs.getInstance().invokeNextMethod();
        }

        @Override
        public void onTapIndicatorClicked(int actionResId, int chapterId) {
            removeChapter(chapterId);

            AnalyticsEvent.getInstance().userEvent(getContext(), FragmentActionType.TAP.getActionType(), "coach_mark");

            CallbackFuncs.getInstance().invokeNextMethod();
        }

        @Override
        public void onSwiped(int actionResId, int chapterId) {
            removeChapter(chapterId);

            AnalyticsEvent.getInstance().userEvent(getContext(), FragmentActionType.TAP.getActionType(), "coach_mark");

            CallbackFuncs.getInstance().invokeNextMethod();
        }
    };
}
