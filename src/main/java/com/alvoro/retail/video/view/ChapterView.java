/*
 * Renders one chapter of a video's chapter model as layered child views and turns input on them
 * into Listener callbacks tagged with the chapter's index. show() stores the chapter, listener and
 * index, paints the background, then adds image views, text views and finally one tap indicator
 * per indicator-enabled touch area, each brought to the front so later layers draw over earlier
 * ones. hide() drops the listener and removes all children it tracks. Touches on image views go to
 * one shared listener that records the last raw touch point and detects swipes in the direction
 * chosen by the chapter's action. The image click handler reads that recorded point, so it depends
 * on the touch listener having run earlier in the same gesture.
 */
package com.alvoro.retail.video.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontTextView;
import com.alvoro.retail.util.TapIndicatorAnimationBlue;
import com.alvoro.retail.video.gson.model.Chapter;
import com.alvoro.retail.video.gson.model.ChapterImageModel;
import com.alvoro.retail.video.gson.model.ChapterTextModel;
import com.alvoro.retail.video.gson.model.ChapterTouchModel;

import java.util.ArrayList;
import java.util.List;

public class ChapterView extends FrameLayout
{
    /**
     * Minimum travel, in the view-local pixel coordinates of the touched view, before a move
     * counts as a swipe; the checks use strict comparisons, so a drag of exactly 100 does not
     * qualify.
     */
    public static final float SWIPING_DISTANCE_MIN = 100.f;
    private static final String TAG = ChapterView.class.getSimpleName();
    /**
     * Receives every callback; it is null between hide() and the next show(), and each dispatch
     * checks it, so events after hide() are dropped.
     */
    Listener listener;
    private Chapter chapter;
    /**
     * Set to -1 by hide(); passed as the second argument of every Listener callback.
     */
    private int chapterIndex;
    /**
     * Image views that hold a drawable; they are kept apart from imageContainers because only
     * these have drawables to release when cleared.
     */
    private List<ImageView> imageViews;
    private List<FrameLayout> imageContainers;
    private List<CustomFontTextView> textViews;
    private List<TapIndicatorAnimationBlue> tapIndicators;
    /**
     * Touch areas of images whose model asks for an indicator, in image order; addTapIndicators
     * creates one indicator per entry.
     */
    private List<TouchArea> touchAreas;
    /**
     * Raw screen coordinates of the latest touch event on any image view, written at the end of
     * every onTouch call and read by imageClickListener.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * View-local coordinates at ACTION_DOWN, used as the reference point for swipe distance.
     */
    private float touchDownX;
    private float touchDownY;

    /**
     * Forwards a click only if the image carries a TouchArea tag and the last raw touch point lies
     * inside that rectangle. Example: with area (100, 200, 300, 400) and last raw point (150,
     * 250), it calls onImageClicked; with raw point (50, 250), nothing happens. An image without a
     * tag never reports a click.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            TouchArea touchArea = null;
            if (v.getTag() != null)
                touchArea = ((TouchArea) v.getTag());
            if (touchArea != null && touchArea.getArea() != null &&
                    touchArea.getArea().contains((int) lastRawX, (int) lastRawY))
            {
                if (listener != null)
                {
                    // The index is the image's position in the chapter's image list, as stored in
                    // its TouchArea.
                    listener.onImageClicked(touchArea.getIndex(), getChapterIndex());
                }
            }
        }
    };

    // swipe codes: 0 none, 1 left, 2 up, 3 right, 4 down, 5 left or right, 6 up or down
    private int swipeDirection = 0;

    /**
     * Shared by all image views, it only observes the gesture and returns false, so the view's own
     * touch handling still runs and imageClickListener fires on release. Because it is set only on
     * image views, swipes are seen only for gestures that start on an image.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    // The swipe code is fixed at ACTION_DOWN from the current chapter's action and
                    // stays the same for the rest of the gesture until a swipe is dispatched.
                    swipeDirection = swipeCodeFor(getChapter().getAction());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The check runs on every move event, but dispatching resets the swipe code,
                    // so one drag calls onSwiped at most once. Example: with touchDownX = 500 and
                    // code 1, the first move with x < 400 dispatches.
                    switch (swipeDirection)
                    {
                        case 0:break;
                        case 1:
                            if (event.getX() < touchDownX - SWIPING_DISTANCE_MIN)
                            {
                                dispatchSwiped(1);
                            }
                            break;
                        case 2:
                            if (event.getY() < touchDownY - SWIPING_DISTANCE_MIN)
                            {
                                dispatchSwiped(2);
                            }
                            break;
                        case 3:
                            if (event.getX() > touchDownX + SWIPING_DISTANCE_MIN)
                            {
                                dispatchSwiped(3);
                            }
                            break;
                        case 4:
                            if (event.getY() > touchDownY + SWIPING_DISTANCE_MIN)
                            {
                                dispatchSwiped(4);
                            }
                            break;
                        case 5:
                            if (event.getX() < touchDownX - SWIPING_DISTANCE_MIN ||
                                    event.getX() > touchDownX + SWIPING_DISTANCE_MIN)
                            {
                                dispatchSwiped(5);
                            }
                            break;
                        case 6:
                            if (event.getY() < touchDownY - SWIPING_DISTANCE_MIN ||
                                    event.getY() > touchDownY + SWIPING_DISTANCE_MIN)
                            {
                                dispatchSwiped(6);
                            }
                            break;
                    }
                    break;
            }
            // Recorded after the switch for every action, including ACTION_UP, so when the click
            // is performed lastRawX and lastRawY hold the release point.
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            return false;
        }
    };

    /**
     * Indicator tags are the string form of the indicator's position in touchAreas, as set by
     * createTapIndicator; an untagged view reports -1. That position counts only indicator-enabled
     * images, so it can differ from the image index that onImageClicked sends.
     */
    private TapIndicatorAnimationBlue.OnIndicatorTap indicatorTapListener =
            new TapIndicatorAnimationBlue.OnIndicatorTap()
            {
                @Override
                public void onIndicatorTap(View v)
                {
                    int index = v.getTag() == null ? -1 : Integer.parseInt((String) v.getTag());
                    if (listener != null)
                    {
                        listener.onTapIndicatorClicked(index, getChapterIndex());
                    }
                }
            };

    /**
     * All three constructors end in init(), so the child lists exist before show() or hide() runs.
     */
    public ChapterView(Context context)
    {
        super(context);
        init();
    }

    public ChapterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ChapterView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Creates the empty child lists and makes this view fill its parent. Turning off child
     * clipping lets children draw outside their own bounds.
     */
    public void init()
    {
        imageViews = new ArrayList<>();
        imageContainers = new ArrayList<>();
        textViews = new ArrayList<>();
        tapIndicators = new ArrayList<>();
        touchAreas = new ArrayList<>();
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setClipChildren(false);
    }

    /**
     * Returns without changes when the chapter or its view model is null, leaving whatever was
     * shown before. Each add step removes its own earlier views only when it has new content: a
     * null image list, a null or empty text list, or no indicator areas leaves that earlier layer
     * in place.
     */
    public void show(Chapter ch, Listener l, int index)
    {
        if (ch == null || ch.getChapterViewModel() == null)
            return;

        chapter = ch;
        listener = l;
        chapterIndex = index;

        applyBackground(this, ch.getChapterViewModel().getBackground());

        setVisibility(VISIBLE);

        addImages(ch.getAction(), ch.getChapterViewModel().getImages());
        addTexts(ch.getAction(), ch.getChapterViewModel().getTexts());

        // Must follow addImages, which fills touchAreas from the image models.
        addTapIndicators(ch.getAction(), touchAreas);
    }

    /**
     * Clears state first, so any later callback path finds a null listener and index -1. Then it
     * removes every tracked image, text and indicator and hides the view.
     */
    public void hide()
    {
        chapter = null;
        listener = null;
        chapterIndex = -1;

        clearImages();
        clearTexts();
        clearTapIndicators();

        setVisibility(GONE);
    }

    private Chapter getChapter()
    {
        return chapter;
    }

    private int getChapterIndex()
    {
        return chapterIndex;
    }

    /**
     * Resolves a background string in three tries: a resource id from Res; if that is 0, a
     * drawable from Res; if that is null, a colour from Res. A null view, or a null or empty
     * string, leaves the background untouched.
     */
    private void applyBackground(View v, String value)
    {
        if (v != null)
        {
            if (value != null && !value.isEmpty())
            {
                int resId = Res.getResId(getContext(), value);
                if (resId != 0)
                {
                    v.setBackgroundResource(resId);
                }
                else
                {
                    Drawable drawable = Res.getDrawable(getContext(), value);
                    if (drawable != null)
                    {
                        v.setBackground(drawable);
                    }
                    else
                    {
                        v.setBackgroundColor(Res.getColor(getContext(), value));
                    }
                }
            }
        }
    }

    /**
     * Builds one child per image model, in list order. An empty or missing image name produces a
     * plain FrameLayout container, which can still carry a size, background and touch area;
     * otherwise the child is an ImageView showing the named drawable. A null list returns before
     * clearing, so earlier images stay.
     */
    private void addImages(Chapter.ChapterAction action, List<ChapterImageModel> models)
    {
        if (models == null)
            return;

        clearImages();

        for (int i = 0; i < models.size(); ++i)
        {
            ChapterImageModel model = models.get(i);
            View imageView;
            if (model.getImage() == null || model.getImage().length() == 0)
            {
                imageView = new FrameLayout(getContext());
                imageContainers.add((FrameLayout) imageView);
            }
            else
            {
                imageView = new ImageView(getContext());
                imageViews.add((ImageView) imageView);
                Drawable drawable = Res.getDrawable(getContext(), model.getImage());
                ((ImageView) imageView).setImageDrawable(drawable);
            }
            // Size is applied only when both dimensions resolve; otherwise addView gives the child
            // FrameLayout's default params, which match the parent both ways.
            Integer layoutWidth = Res.getPixelDimen(getContext(), model.getLayout_width());
            Integer layoutHeight = Res.getPixelDimen(getContext(), model.getLayout_height());
            if (layoutWidth != null && layoutHeight != null)
            {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
                // setLayoutParams
                imageView.setLayoutParams(layoutParams);
            }
            applyBackground(imageView, model.getBackground());
            TouchArea touchArea = null;
            // The TouchArea keeps the image's list position i.
            if (model.getTouchableArea() != null)
            {
                touchArea = new TouchArea(model.getTouchableArea(), i);
                imageView.setTag(touchArea);
            }
            // Adding the child first matters, because addView converts plain
            // ViewGroup.LayoutParams into FrameLayout.LayoutParams, and the margin and gravity
            // casts below rely on that type.
            addView(imageView);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            // set margins
            Integer leftMargin = Res.getPixelDimen(getContext(), model.getLayoutMarginLeft());
            Integer topMargin = Res.getPixelDimen(getContext(), model.getLayoutMarginTop());
            // Margins need both left and top to resolve; right and bottom are set to 0.
            if (leftMargin != null && topMargin != null)
            {
                layoutParams.setMargins(leftMargin, topMargin, 0, 0);
            }
            // set layout gravities
            if (parseGravity(model.getLayoutGravity()) != 0)
            {
                ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = parseGravity(model.getLayoutGravity());
            }
            // The click sound plays only for images flagged for it; all other images stay silent.
            if (model.isClickSoundNoTapIndicator())
            {
                imageView.setSoundEffectsEnabled(true);
            }
            else
            {
                imageView.setSoundEffectsEnabled(false);
            }
            // Every image shares these two listeners; its tag is what tells them apart.
            imageView.setOnClickListener(imageClickListener);
            imageView.setOnTouchListener(touchListener);
            // set to top
            bringChildToFront(imageView);
            // Only images with the indicator flag add their touch area to the list that
            // addTapIndicators reads.
            if (model.isShowIndicator())
            {
                touchAreas.add(touchArea);
            }
        }
    }

    /**
     * Releases each image view's drawable through Res before removing the view. Empty containers
     * have nothing to release and are only removed. Both lists end empty.
     */
    private void clearImages()
    {
        if (imageViews == null)
            return;

        for (int i = 0; i < imageViews.size(); ++i)
        {
            ImageView imageView = imageViews.get(i);
            Res.releaseDrawableRes(imageView);
            imageView.setVisibility(GONE);
            removeView(imageView);
        }
        imageViews.clear();
        for (int i = 0; i < imageContainers.size(); ++i)
        {
            removeView(imageContainers.get(i));
        }
        imageContainers.clear();
    }

    /**
     * The swipe code is cleared before the callback, so later move events in the same drag find
     * code 0 and do not dispatch again; the next ACTION_DOWN sets the code again.
     */
    private void dispatchSwiped(int swipeDirection)
    {
        this.swipeDirection = 0;
        if (listener != null)
            listener.onSwiped(swipeDirection, getChapterIndex());
    }

    /**
     * Builds one text view per model, using the layout factory chosen by the chapter action, then
     * applies content and style. A null or empty list returns before clearing, so earlier texts
     * stay.
     */
    private void addTexts(Chapter.ChapterAction action, List<ChapterTextModel> models)
    {
        if (models == null || models.size() == 0)
            return;

        clearTexts();

        for (int i = 0; i < models.size(); ++i)
        {
            ChapterTextModel model = models.get(i);
            CustomFontTextView textView = null;
            // Disclaimer texts span the full width. Super and every other action take width and
            // height from the model, because createDefaultText delegates to createSuperText.
            switch (action)
            {
                case Disclaimer:
                    textView = createDisclaimerText(model);
                    textView = applyTextStyle(textView, model);
                    break;
                case Super:
                    textView = createSuperText(model);
                    textView = applyTextStyle(textView, model);
                    break;
                default:
                    textView = createDefaultText(model);
                    textView = applyTextStyle(textView, model);
                    break;
            }
            // A null model yields a null view, which is skipped and not tracked.
            if (textView != null)
            {
                bringChildToFront(textView);
                textViews.add(textView);
            }
        }
    }

    private void clearTexts()
    {
        if (textViews == null)
            return;

        for (int i = 0; i < textViews.size(); ++i)
        {
            TextView textView = textViews.get(i);
            textView.setVisibility(GONE);
            removeView(textView);
        }
        textViews.clear();
    }

    /**
     * Full-width text whose height comes from the model. The view is added before the gravity
     * cast, because addView supplies FrameLayout.LayoutParams when no size was set. When no text
     * gravity is given, the text is centred.
     */
    private CustomFontTextView createDisclaimerText(ChapterTextModel model)
    {
        CustomFontTextView v = null;
        if (model != null)
        {
            v = new CustomFontTextView(getContext());
            Integer layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            Integer layoutHeight = Res.getPixelDimen(getContext(), model.getLayoutHeight());
            if (layoutHeight != null)
            {
                LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
                // setLayoutParams
                v.setLayoutParams(layoutParams);
            }
            addView(v);
            applyBackground(v, model.getBackground());
            // set padding
            Integer getPaddingLeft = Res.getPixelDimen(getContext(), model.getPaddingLeft());
            Integer getPaddingTop = Res.getPixelDimen(getContext(), model.getPaddingTop());
            Integer getPaddingRight = Res.getPixelDimen(getContext(), model.getPaddingRight());
            Integer getPaddingBottom = Res.getPixelDimen(getContext(), model.getPaddingBottom());
            // Padding is applied only when all four sides resolve; one missing side keeps the
            // default padding.
            if (getPaddingLeft != null && getPaddingTop != null &&
                    getPaddingRight != null && getPaddingBottom != null)
            {
                v.setPadding(getPaddingLeft, getPaddingTop, getPaddingRight, getPaddingBottom);
            }
            // set line spacing
            Float lineSpacingExtra = Res.getDimen(getContext(), model.getLineSpacingExtra());
            Float lineSpacingMultiplier = Res.getDimen(getContext(), model.getLineSpacingMultiplier());
            // Line spacing needs both the extra and the multiplier; if either is missing, the
            // TextView defaults stay.
            if (lineSpacingExtra != null && lineSpacingMultiplier != null)
            {
                v.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
            }
            // set layout gravities
            if (parseGravity(model.getLayoutGravities()) != 0)
            {
                ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity = parseGravity(model.getLayoutGravities());
            }
            // set text gravity
            int gravity = parseGravity(model.getTextGravity());
            // parseGravity returns 0 for a null, empty or unrecognised list, which here means
            // centred text.
            if (gravity == 0)
            {
                v.setGravity(Gravity.CENTER);
            }
            else
            {
                v.setGravity(gravity);
            }
        }
        return v;
    }

    /**
     * Places text entirely from the model: width, height, padding, layout gravity, margins and
     * line spacing. Layout gravity is assigned whenever the list is non-empty, so a list of only
     * unknown names sets it to 0. Unlike the disclaimer, no text gravity is forced when none is
     * given.
     */
    private CustomFontTextView createSuperText(ChapterTextModel model)
    {
        CustomFontTextView v = null;
        if (model != null)
        {
            v = new CustomFontTextView(getContext());
            Integer layoutWidth = Res.getPixelDimen(getContext(), model.getLayoutWidth());
            Integer layoutHeight = Res.getPixelDimen(getContext(), model.getLayoutHeight());
            if (layoutWidth != null && layoutHeight != null)
            {
                LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
                // setLayoutParams
                v.setLayoutParams(layoutParams);
            }
            addView(v);
            applyBackground(v, model.getBackground());
            // set padding
            Integer getPaddingLeft = Res.getPixelDimen(getContext(), model.getPaddingLeft());
            Integer getPaddingTop = Res.getPixelDimen(getContext(), model.getPaddingTop());
            Integer getPaddingRight = Res.getPixelDimen(getContext(), model.getPaddingRight());
            Integer getPaddingBottom = Res.getPixelDimen(getContext(), model.getPaddingBottom());
            if (getPaddingLeft != null && getPaddingTop != null &&
                    getPaddingRight != null && getPaddingBottom != null)
            {
                v.setPadding(getPaddingLeft, getPaddingTop, getPaddingRight, getPaddingBottom);
            }
            // set layout gravities
            if (model.getLayoutGravities() != null && model.getLayoutGravities().size() > 0)
            {
                ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity = parseGravity(model.getLayoutGravities());
            }
            // set margins
            Integer leftMargin = Res.getPixelDimen(getContext(), model.getLayoutMarginLeft());
            Integer topMargin = Res.getPixelDimen(getContext(), model.getLayoutMarginTop());
            Integer rightMargin = Res.getPixelDimen(getContext(), model.getLayoutMarginRight());
            Integer bottomMargin = Res.getPixelDimen(getContext(), model.getLayoutMarginBottom());
            // Margins are set only when all four sides resolve.
            if (leftMargin != null && topMargin != null && rightMargin != null && bottomMargin != null)
            {
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams())
                        .setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            }
            // set line spacing
            Float lineSpacingExtra = Res.getDimen(getContext(), model.getLineSpacingExtra());
            Float lineSpacingMultiplier = Res.getDimen(getContext(), model.getLineSpacingMultiplier());
            if (lineSpacingExtra != null && lineSpacingMultiplier != null)
            {
                v.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
            }
            // set text gravity
            int gravity = parseGravity(model.getTextGravity());
            // With no text gravity given, the TextView keeps its own default.
            if (gravity != 0)
            {
                v.setGravity(gravity);
            }
        }
        return v;
    }

    /**
     * Every action other than Disclaimer and Super gets the same layout as Super.
     */
    private CustomFontTextView createDefaultText(ChapterTextModel model)
    {
        CustomFontTextView v = null;
        if (model != null)
        {
            v = createSuperText(model);
        }
        return v;
    }

    /**
     * Sets the text, custom font and colour from Res lookups, and sets size and letter spacing
     * only when they resolve. When either argument is null it returns null, so addTexts skips that
     * view.
     */
    private CustomFontTextView applyTextStyle(CustomFontTextView v, ChapterTextModel model)
    {
        if (v != null && model != null)
        {
            // set content
            v.setText(Res.getString(getContext(), model.getText()));
            // setup font
            v.setCustomFont(Res.getString(getContext(), model.getTextFont()));
            v.setTextColor(Res.getColor(getContext(), model.getTextColor()));
            Float textSize = Res.getDimen(getContext(), model.getTextSize());
            if (textSize != null)
            {
                // text size is given in pixels
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            Float letterSpacing = Res.getDimen(getContext(), model.getLetterSpacing());
            if (letterSpacing != null)
            {
                // TextView reads letter spacing in ems, unlike the text size above, which is given
                // in pixels.
                v.setLetterSpacing(letterSpacing);
            }
        }
        else
        {
            v = null;
        }
        return v;
    }

    /**
     * Combines the named Gravity flags with bitwise OR, matching names case-insensitively and
     * ignoring unknown ones. Example: ["Bottom", "center_horizontal"] gives Gravity.BOTTOM |
     * Gravity.CENTER_HORIZONTAL, while ["middle"] or an empty list gives 0, which callers read as
     * no gravity given. A repeated name adds nothing, since OR of the same flag is unchanged.
     */
    private int parseGravity(List<String> gravityStrings)
    {
        int gravity = 0;
        if (gravityStrings != null && gravityStrings.size() != 0)
        {
            for (String gravityString : gravityStrings)
            {
                if (gravityString.equalsIgnoreCase("bottom"))
                {
                    gravity |= Gravity.BOTTOM;
                }
                else if (gravityString.equalsIgnoreCase("center"))
                {
                    gravity |= Gravity.CENTER;
                }
                else if (gravityString.equalsIgnoreCase("center_horizontal"))
                {
                    gravity |= Gravity.CENTER_HORIZONTAL;
                }
                else if (gravityString.equalsIgnoreCase("center_vertical"))
                {
                    gravity |= Gravity.CENTER_VERTICAL;
                }
                else if (gravityString.equalsIgnoreCase("clip_horizontal"))
                {
                    gravity |= Gravity.CLIP_HORIZONTAL;
                }
                else if (gravityString.equalsIgnoreCase("clip_vertical"))
                {
                    gravity |= Gravity.CLIP_VERTICAL;
                }
                else if (gravityString.equalsIgnoreCase("end"))
                {
                    gravity |= Gravity.END;
                }
                else if (gravityString.equalsIgnoreCase("fill"))
                {
                    gravity |= Gravity.FILL;
                }
                else if (gravityString.equalsIgnoreCase("fill_horizontal"))
                {
                    gravity |= Gravity.FILL_HORIZONTAL;
                }
                else if (gravityString.equalsIgnoreCase("fill_vertical"))
                {
                    gravity |= Gravity.FILL_VERTICAL;
                }
                else if (gravityString.equalsIgnoreCase("left"))
                {
                    gravity |= Gravity.LEFT;
                }
                else if (gravityString.equalsIgnoreCase("right"))
                {
                    gravity |= Gravity.RIGHT;
                }
                else if (gravityString.equalsIgnoreCase("start"))
                {
                    gravity |= Gravity.START;
                }
                else if (gravityString.equalsIgnoreCase("top"))
                {
                    gravity |= Gravity.TOP;
                }
            }
        }
        return gravity;
    }

    /**
     * Callbacks fired from this view, each with the chapter index given to show(); onSwiped
     * receives the codes 1 to 6 listed beside swipeDirection.
     */
    public interface Listener
    {
        void onImageClicked(int index, int chapterIndex);

        void onTapIndicatorClicked(int index, int chapterIndex);

        void onSwiped(int swipingDirection, int chapterIndex);
    }

    /**
     * Clickable rectangle of one image, in the same screen coordinates as raw touch points,
     * together with the image's position in the model list.
     */
    class TouchArea
    {
        Rect area;
        int index;

        public TouchArea(ChapterTouchModel model, int index)
        {
            this.area = new Rect(model.getLeft(), model.getTop(), model.getRight(), model.getBottom());
            this.index = index;
        }

        public Rect getArea()
        {
            return area;
        }

        public int getIndex()
        {
            return index;
        }

        @Override
        public String toString()
        {
            StringBuffer buffer = new StringBuffer();
            // There is no separator between the parts, so index 2 with area (10, 20, 110, 120)
            // prints "index = 2touchableArea[10, 20, 110, 120]".
            buffer.append("index = " + index)
                    .append("touchableArea[" +
                            area.left + ", " + area.top + ", " + area.right + ", " + area.bottom + "]");
            return buffer.toString();
        }
    }

    /**
     * Adds one indicator per touch area, in list order, centred on the area's rectangle and given
     * that rectangle together with the chapter's swipe code. Returns before clearing when there
     * are no areas. Each indicator's tag is its loop index, which indicatorTapListener reports
     * back.
     */
    private void addTapIndicators(Chapter.ChapterAction action, List<TouchArea> touchAreas)
    {
        if (touchAreas == null || touchAreas.size() == 0)
        {
            return;
        }

        clearTapIndicators();

        for (int i = 0; i < touchAreas.size(); ++i)
        {
            TapIndicatorAnimationBlue view = createTapIndicator(i);
            addView(view);
            bringChildToFront(view);
            view.showTapIndicator().setOnIndicatorTap(indicatorTapListener);
            view.setPosition(touchAreas.get(i).getArea().centerX(), touchAreas.get(i).getArea().centerY());
            view.setSwipePosition(touchAreas.get(i).getArea(), swipeCodeFor(action));
            tapIndicators.add(view);
        }
    }

    private void clearTapIndicators()
    {
        if (tapIndicators == null || tapIndicators.size() == 0)
        {
            return;
        }

        // Indicators are hidden and removed here. Their touch areas are dropped together with
        // them.
        for (int i = 0; i < tapIndicators.size(); i++)
        {
            TapIndicatorAnimationBlue indicator = tapIndicators.get(i);
            indicator.hide();
            removeView(indicator);
        }
        tapIndicators.clear();

        if (touchAreas != null && touchAreas.size() != 0)
        {
            touchAreas.clear();
        }
    }

    /**
     * The WRAP_CONTENT params are of RelativeLayout type, so addView replaces them with
     * FrameLayout params. The string tag is parsed back to an int by indicatorTapListener.
     */
    private TapIndicatorAnimationBlue createTapIndicator(int index)
    {
        TapIndicatorAnimationBlue indicator = new TapIndicatorAnimationBlue(getContext());
        android.widget.RelativeLayout.LayoutParams params =
                new android.widget.RelativeLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicator.setLayoutParams(params);
        indicator.setTag(String.valueOf(index));
        return indicator;
    }

    /**
     * Maps the chapter action to the swipe codes listed beside swipeDirection. Every action
     * without a swipe direction maps to 0, so no swipe is detected for it. Used both at
     * ACTION_DOWN and when placing indicators.
     */
    private int swipeCodeFor(Chapter.ChapterAction chapterAction)
    {
        int swipeCode;
        switch (chapterAction)
        {
            default:
                swipeCode = 0;
                break;
            case Swipe_Left:
                swipeCode = 1;
                break;
            case Swipe_Up:
                swipeCode = 2;
                break;
            case Swipe_Right:
                swipeCode = 3;
                break;
            case Swipe_Down:
                swipeCode = 4;
                break;
            case Swipe_Left_Right:
                swipeCode = 5;
                break;
            case Swipe_Up_Down:
                swipeCode = 6;
                break;
        }
        return swipeCode;
    }
}
