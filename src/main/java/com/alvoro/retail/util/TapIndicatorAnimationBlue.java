/*
 * Shows a single pulsing tap hint that can also slide along a rectangle to suggest a swipe.
 * showTapIndicator or prepareTapIndicator adds the pulse button and builds two animator sets whose
 * end listeners start each other, so once started the image fades and scales in and out without
 * end. setPosition measures the layout and keeps its size, and setSwipePosition later uses that
 * size to keep the sliding indicator inside the rectangle. A shared TimerHandler delays a
 * reposition or a show. stopAnimation cancels and drops the animators; killTapIndicator does the
 * same and also removes the button, the listener, the timer and any swipe.
 */
package com.alvoro.retail.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class TapIndicatorAnimationBlue extends RelativeLayout {
    /**
     * Constants
     */
    public static final int Swipe_Left = 1;
    /**
     * Swipe_Left (1) through Swipe_Up_Down (6) form one contiguous range, which setSwipePosition
     * checks before choosing an animation.
     */
    public static final int Swipe_Up = 2;
    public static final int Swipe_Right = 3;
    public static final int Swipe_Down = 4;
    public static final int Swipe_Left_Right = 5;
    public static final int Swipe_Up_Down = 6;

    /* Log */
    private static final String TAG = TapIndicatorAnimationBlue.class.getSimpleName();

    /* Timer and Listeners */
    private OnIndicatorTap indicatorTapListener;
    /**
     * One timer is shared by setPositionAfter and showAnimationAfter, so scheduling either one
     * replaces the other's pending call.
     */
    private TimerHandler timer;

    /* Views */
    private ImageButton pulseButton;

    /* Animators */
    private AnimatorSet pulseInSet;
    /**
     * pulseInSet (scale 0.7 to 1, alpha 0.2 to 1) and idleSet (the reverse) each last 700 ms and
     * start each other on end, so one in-out cycle takes 1400 ms.
     */
    private AnimatorSet idleSet;
    private AnimatorSet pulseOutSet;
    private ObjectAnimator pulseOutAlpha;
    private ObjectAnimator pulseInAlpha;
    private ObjectAnimator pulseInScaleY;
    private ObjectAnimator pulseInScaleX;
    private ObjectAnimator pulseOutScaleY;
    private ObjectAnimator pulseOutScaleX;
    private ObjectAnimator holdScaleX;
    private ObjectAnimator holdScaleY;
    /**
     * Moves the whole layout's x or y back and forth as a swipe hint; showTapIndicator and
     * killTapIndicator cancel it.
     */
    private ObjectAnimator swipeAnimator;

    /**
     * Set by every showTapIndicator call and not cleared by killTapIndicator.
     */
    private boolean tapIndicatorShown;

    /**
     * Measured size from the last setPosition; both stay 0 until then, and setSwipePosition
     * subtracts them from the rectangle.
     */
    private int buttonWidth;
    private int buttonHeight;

    public interface OnIndicatorTap {
        void onIndicatorTap(View tapIndicatorAnimation);
    }

    public TapIndicatorAnimationBlue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TapIndicatorAnimationBlue(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TapIndicatorAnimationBlue(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Moves the layout to its parent's origin and raises it above its siblings; it runs from every
     * constructor and again after inflation.
     */
    private void init() {
        // Bring the layout to the front
        bringToFront();

        // Set the initial position of the layout
        setX(0);
        setY(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pulse loop, the swipe animator and the pending timer once the view leaves
        // the window.
        killTapIndicator();
    }

    private TapIndicatorAnimationBlue addPulseButton() {
        // Created once and reused; killTapIndicator removes and nulls it, so the next show or
        // prepare adds a new one.
        if (pulseButton == null) {
            // Initialize the view
            pulseButton = new ImageButton(getContext());

            // Add the layout rules
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            pulseButton.setLayoutParams(params);

            // Add the pulse button image and background
            int imageId = getResources().getIdentifier("blue_pulse_anim", "drawable", getContext().getPackageName());
            pulseButton.setImageResource(imageId);
            pulseButton.setBackgroundColor(Color.TRANSPARENT);

            // Add the button to the layout
            addView(pulseButton);

            // Set the tap listener
            pulseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, taps do nothing and the layout stays visible; with one,
                    // the layout is hidden first and the listener then receives this layout as the
                    // tapped view.
                    if (indicatorTapListener != null) {
                        hide();
                        indicatorTapListener.onIndicatorTap(TapIndicatorAnimationBlue.this);
                    }
                }
            });
        }

        return this;
    }

    /**
     * Does nothing before the pulse button exists, so call it after showTapIndicator or
     * prepareTapIndicator.
     */
    public void setPulseButtonClickable(boolean clickable) {
        if (pulseButton != null) {
            pulseButton.setClickable(clickable);
        }
    }

    private void initAnimationSets() {
        // pulseInSet's end listener starts idleSet and idleSet's end listener starts pulseInSet;
        // the null checks let the loop stop once stopAnimation or killTapIndicator has nulled a
        // set.
        if (pulseInSet == null) {
            pulseInSet = new AnimatorSet();
            pulseInSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Makes the button visible at the start of every fade-in.
                    if (pulseButton != null) {
                        pulseButton.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onAnimationRepeat(Animator animation) { }
                @Override
                public void onAnimationCancel(Animator animation) { }
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (idleSet != null) {
                        idleSet.start();
                    }
                }
            });
        }

        if (idleSet == null) {
            idleSet = new AnimatorSet();
            idleSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) { }
                @Override
                public void onAnimationRepeat(Animator animation) { }
                @Override
                public void onAnimationCancel(Animator animation) { }
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (pulseInSet != null) {
                        pulseInSet.start();
                    }
                }
            });
        }
    }

    private TapIndicatorAnimationBlue buildPulseAnimators() {
        // The animators bind to the current pulseButton, so addPulseButton must run first; they
        // are kept across calls until stopAnimation or killTapIndicator nulls them.
        if (pulseInScaleX == null) {
            pulseInScaleX = ObjectAnimator.ofFloat(pulseButton, "scaleX", 0.7f, 1f);
            pulseInScaleX.setDuration(700);
        }

        if (pulseInScaleY == null) {
            pulseInScaleY = ObjectAnimator.ofFloat(pulseButton, "scaleY", 0.7f, 1f);
            pulseInScaleY.setDuration(700);
        }

        if (pulseInAlpha == null) {
            pulseInAlpha = ObjectAnimator.ofFloat(pulseButton, "alpha", 0.2f, 1f);
            pulseInAlpha.setDuration(700);
        }

        if (pulseOutScaleX == null) {
            pulseOutScaleX = ObjectAnimator.ofFloat(pulseButton, "scaleX", 1f, 0.7f);
            pulseOutScaleX.setDuration(700);
        }

        if (pulseOutScaleY == null) {
            pulseOutScaleY = ObjectAnimator.ofFloat(pulseButton, "scaleY", 1f, 0.7f);
            pulseOutScaleY.setDuration(700);
        }

        if (pulseOutAlpha == null) {
            pulseOutAlpha = ObjectAnimator.ofFloat(pulseButton, "alpha", 1f, 0.2f);
            pulseOutAlpha.setDuration(700);
        }

        // The sets must already exist from initAnimationSets: pulseInSet fades in and grows, and
        // idleSet fades out and shrinks.
        pulseInSet.playTogether(pulseInScaleX, pulseInScaleY, pulseInAlpha);
        idleSet.playTogether(pulseOutScaleX, pulseOutScaleY, pulseOutAlpha);

        return this;
    }

    public TapIndicatorAnimationBlue startAnimation() {
        // Only starts the loop; after stopAnimation it does nothing until showTapIndicator or
        // prepareTapIndicator rebuilds the sets.
        if (pulseInSet != null) {
            pulseInSet.start();
        }

        return this;
    }

    public TapIndicatorAnimationBlue stopAnimation() {
        // Skipped when both sets are already null, as before the first prepare or after an earlier
        // stop.
        if (pulseInSet != null || idleSet != null) {
            if (pulseButton != null) {
                pulseButton.clearAnimation();
            }
            if (holdScaleX != null) {
                holdScaleX.cancel();
                holdScaleX = null;
            }

            if (holdScaleY != null) {
                holdScaleY.cancel();
                holdScaleY = null;
            }

            if (pulseOutScaleX != null) {
                pulseOutScaleX.cancel();
                pulseOutScaleX = null;
            }

            if (pulseOutScaleY != null) {
                pulseOutScaleY.cancel();
                pulseOutScaleY = null;
            }

            if (pulseInScaleX != null) {
                pulseInScaleX.cancel();
                pulseInScaleX = null;
            }

            if (pulseInScaleY != null) {
                pulseInScaleY.cancel();
                pulseInScaleY = null;
            }

            if (pulseInAlpha != null) {
                pulseInAlpha.cancel();
                pulseInAlpha = null;
            }

            /* Dispose of the animator sets */
            if (pulseOutSet != null) {
                pulseOutSet.cancel();
                pulseOutSet = null;
            }

            // pulseInSet is cancelled before idleSet: if that cancel ends it and starts idleSet,
            // idleSet is cancelled right after while pulseInSet is already null, so nothing
            // restarts.
            if (pulseInSet != null) {
                pulseInSet.cancel();
                pulseInSet = null;
            }

            if (idleSet != null) {
                idleSet.cancel();
                idleSet = null;
            }
        }

        return this;
    }

    public TapIndicatorAnimationBlue hide() {
        this.setVisibility(View.GONE);

        return this;
    }

    /**
     * Centers the layout on (x, y) with integer halves; for example x = 200 and width 81 give 200
     * - 40 = 160, and a negative result is kept, leaving the layout partly outside its parent.
     */
    public TapIndicatorAnimationBlue setPosition(final int x, final int y) {
        // Measure the view to retrieve its size
        measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs and yields the content size, which is kept for
        // setSwipePosition.
        buttonWidth = getMeasuredWidth();
        buttonHeight = getMeasuredHeight();

        // Adjust the values to center the buttons
        setX(x - buttonWidth / 2);
        setY(y - buttonHeight / 2);

        // Set visibility now in case the caller also called hide
        setVisibility(View.VISIBLE);

        // Bring to the top of the canvas to avoid being overlapped
        bringToFront();

        return this;
    }

    /**
     * Places the layout's top-left corner at (x, y) without measuring or centering.
     */
    public TapIndicatorAnimationBlue setMovePosition(int x, int y) {
        setX(x);
        setY(y);

        // Set visibility now in case the caller also called hide
        setVisibility(View.VISIBLE);

        // Bring to the top of the canvas to avoid being overlapped
        bringToFront();

        return this;
    }

    /**
     * Turns the indicator into a swipe hint over rect, which is modified in place; the pulse loop
     * and the tap listener are dropped first, so taps do nothing until a new listener is set.
     */
    public void setSwipePosition(final Rect rect, final int type) {
        if (type < Swipe_Left || type > Swipe_Up_Down) {
            return;
        }

        stopAnimation();

        if (indicatorTapListener != null) {
            indicatorTapListener = null;
        }

        // Cancels the previous swipe so the old and new animators do not both drive the position.
        if (swipeAnimator != null) {
            if (swipeAnimator.isStarted() || swipeAnimator.isRunning()) {
                swipeAnimator.cancel();
            }
        }

        // Pulls the far edges in by the measured size, so the layout's left or top edge stops
        // where its right or bottom edge meets the rect (right 500 with width 80 gives 420); an
        // edge is kept as is when the result would not be positive.
        rect.right = rect.right - buttonWidth > 0 ? rect.right - buttonWidth : rect.right;
        rect.bottom = rect.bottom - buttonHeight > 0 ? rect.bottom - buttonHeight : rect.bottom;

        switch (type) {
            case Swipe_Right:
                // The single-direction cases use the default RESTART mode, so each 1000 ms pass
                // jumps back to the start edge.
                swipeAnimator = ObjectAnimator.ofFloat(this, "x", rect.left, rect.right);
                break;
            case Swipe_Left:
                swipeAnimator = ObjectAnimator.ofFloat(this, "x", rect.right, rect.left);
                break;
            case Swipe_Up:
                swipeAnimator = ObjectAnimator.ofFloat(this, "y", rect.bottom, rect.top);
                break;
            case Swipe_Down:
                swipeAnimator = ObjectAnimator.ofFloat(this, "y", rect.top, rect.bottom);
                break;
            case Swipe_Left_Right:
                swipeAnimator = ObjectAnimator.ofFloat(this, "x", rect.right, rect.left);
                // REVERSE with endless repeat slides from right to left, then back, again and
                // again.
                swipeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                break;
            case Swipe_Up_Down:
                swipeAnimator = ObjectAnimator.ofFloat(this, "y", rect.bottom, rect.top);
                swipeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                break;
        }

        swipeAnimator.setDuration(1000);
        // Animation.INFINITE is -1, the same value ValueAnimator uses for endless repeat.
        swipeAnimator.setRepeatCount(Animation.INFINITE);
        swipeAnimator.start();
    }

    public TapIndicatorAnimationBlue setPositionAfter(final int x, final int y, final int milliseconds) {
        if (timer == null) {
            timer = new TimerHandler();
        }
        timer.setOnTimeoutListener(new TimerHandler.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                setPosition(x, y);
            }
        });
        timer.start(milliseconds);

        return this;
    }

    public TapIndicatorAnimationBlue showAnimationAfter(final float x, final float y, final int milliseconds) {
        if (timer == null) {
            timer = new TimerHandler();
        }
        timer.setOnTimeoutListener(new TimerHandler.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                showTapIndicator(x, y);
            }
        });
        timer.start(milliseconds);

        return this;
    }

    public TapIndicatorAnimationBlue showTapIndicator() {
        // Shows the indicator at the current position without moving the layout.
        return showTapIndicator(this.getX(), this.getY());
    }

    public boolean hasCalledShowTapIndicator() {
        return tapIndicatorShown;
    }

    /**
     * x and y set the top-left corner directly, with no centering and no range check; the button
     * must be added before the sets are made and the animators built, because the animators bind
     * to it and are grouped into those sets.
     */
    public TapIndicatorAnimationBlue showTapIndicator(final float x, final float y) {
        tapIndicatorShown = true;

        // Show the views
        this.setVisibility(View.VISIBLE);

        // A running swipe hint would keep moving the indicator away from this location
        if (swipeAnimator != null) {
            swipeAnimator.cancel();
            swipeAnimator = null;
        }

        // Set the location
        this.setX(x);
        this.setY(y);

        // Add the buttons to the view
        addPulseButton();

        // Prepare the animations
        initAnimationSets();

        // Add animations here, this all takes place as one big animation
        buildPulseAnimators();

        // Start the looping pulse animation
        startAnimation();

        return this;
    }

    /**
     * Builds the button, sets and animators without moving, showing or starting anything;
     * startAnimation then begins the loop.
     */
    public TapIndicatorAnimationBlue prepareTapIndicator() {
        // Add the buttons to the view
        addPulseButton();

        // Prepare the animations
        initAnimationSets();

        // Add animations here, this all takes place as one big animation
        buildPulseAnimators();

        return this;
    }

    /**
     * Leaves all these fields null so a later show or prepare rebuilds from scratch; the position,
     * the stored size and tapIndicatorShown are left as they are.
     */
    public void killTapIndicator() {
        Log.d(TAG, "*** TAP INDICATOR IS DEAD ***");
        // Dispose of the listeners
        if (indicatorTapListener != null) {
            indicatorTapListener = null;
        }

		/* Dispose of the views; a later showTapIndicator or prepareTapIndicator adds a new one */
        if (pulseButton != null) {
            removeView(pulseButton);
            pulseButton = null;
        }

		/* Dispose of the animators */
        if (holdScaleX != null) {
            holdScaleX.cancel();
            holdScaleX = null;
        }

        if (holdScaleY != null) {
            holdScaleY.cancel();
            holdScaleY = null;
        }

        if (pulseOutScaleX != null) {
            pulseOutScaleX.cancel();
            pulseOutScaleX = null;
        }

        if (pulseOutScaleY != null) {
            pulseOutScaleY.cancel();
            pulseOutScaleY = null;
        }

        if (pulseInScaleX != null) {
            pulseInScaleX.cancel();
            pulseInScaleX = null;
        }

        if (pulseInScaleY != null) {
            pulseInScaleY.cancel();
            pulseInScaleY = null;
        }

        if (pulseInAlpha != null) {
            pulseInAlpha.cancel();
            pulseInAlpha = null;
        }

        if (pulseOutAlpha != null) {
            pulseOutAlpha.cancel();
            pulseOutAlpha = null;
        }

		/* Dispose of the animator sets */
        if (pulseOutSet != null) {
            pulseOutSet.cancel();
            pulseOutSet = null;
        }

        // pulseInSet goes before idleSet, so if its cancellation starts idleSet through the end
        // listener, the next block cancels idleSet while pulseInSet is already null.
        if (pulseInSet != null) {
            pulseInSet.cancel();
            pulseInSet = null;
        }

        if (idleSet != null) {
            idleSet.cancel();
            idleSet = null;
        }

		/* Dispose of the timer */
        if (timer != null) {
            // Drops a pending delayed reposition or show.
            timer.stop();
            timer = null;
        }

        // Stops a running swipe hint, which would otherwise keep moving the layout.
        if (swipeAnimator != null) {
            swipeAnimator.cancel();
            swipeAnimator = null;
        }
    }

    /**
     * Replaces any earlier listener; killTapIndicator and setSwipePosition clear it.
     */
    public TapIndicatorAnimationBlue setOnIndicatorTap(OnIndicatorTap indicatorTapListener) {
        this.indicatorTapListener = indicatorTapListener;

        return this;
    }
}
