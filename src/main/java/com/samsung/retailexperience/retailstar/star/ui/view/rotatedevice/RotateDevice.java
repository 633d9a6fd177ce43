package com.samsung.retailexperience.retailstar.star.ui.view.rotatedevice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.samsung.retailexperience.retailstar.star.R;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RotateDevice animates a rotating phone.
 * Whole flow is that
 * * Fade in whole view
 * * Rotate phone right
 * * FadeOut arrow and phone
 * * FadeIn arrow and phone
 * * Rotate phone left
 * * Fadeout whole animation view
 */
public class RotateDevice extends FrameLayout implements Animator.AnimatorListener {
    private static final String TAG = RotateDevice.class.getSimpleName();

    private View arrowView, phoneView;
    private View arrowPhoneView;
    private CustomFontTextView textView;

    private AnimatorSet animatorSet;
    private OnAnimationEventListener animationListener;

    public interface OnAnimationEventListener {
        /**
         * Callback for animation end
         */
        void onRotateDeviceViewAnimationEnded();
    }

    /**
     * Times are in ms. Sequential playback applies each delay after the previous step ends. With
     * the defaults, the whole run lasts 450 + 5 × 600 = 3450 ms, or 2850 ms without the final
     * fade-out.
     */
    private int fadeInDuration = 400, fadeInDelay = 50;
    private int rotateRightDuration = 500, rotateRightDelay = 100;
    private int fadeOutArrowDuration = 500, fadeOutArrowDelay = 100;
    private int fadeInArrowDuration = 500, fadeInArrowDelay = 100;
    private int rotateLeftDuration = 500, rotateLeftDelay = 100;
    private int fadeOutWholeDuration = 500, fadeOutWholeDelay = 100;
    private boolean fadeOutWholeEnabled = true;

    /**
     * Constructor
     * @param context Context
     * @param attrs Attribute sets
     */
    public RotateDevice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     * @param context Context
     * @param attrs Attribute sets
     * @param defStyle Default style
     */
    public RotateDevice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set Animation callback {@link OnAnimationEventListener#onRotateDeviceViewAnimationEnded}
     * @param animationListener set callback for view
     */
    public void setOnAnimationEvent(OnAnimationEventListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * The inflated layout must contain all four ids. rotate_device_text must be a
     * CustomFontTextView, because setText is called on it directly.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        arrowView = findViewById(R.id.rotate_device_arrow);
        phoneView = findViewById(R.id.rotate_device_phone);
        arrowPhoneView = findViewById(R.id.rotate_device_arrow_phone);
        textView= (CustomFontTextView) findViewById(R.id.rotate_device_text);
        textView.setText(Res.getString(getContext(), R.string.infinity_display_super_1));
    }

    /**
     * Setup FadeIn animation duration in ms (whole view)
     * @param duration Duration
     * @param delay Delay
     */
    public void setFadeInWholeViewDuration(int duration, int delay) {
        // These setters only take effect the next time setupAnimation is called.
        fadeInDuration = duration;
        fadeInDelay = delay;
    }

    /**
     * Setup Rotation animation duration in ms (device phone)
     * @param duration Duration
     * @param delay Delay
     */
    public void setRotateRightDuration(int duration, int delay) {
        rotateRightDuration = duration;
        rotateRightDelay = delay;
    }

    /**
     * Setup FadeOut animation duration in ms (arrow and device)
     * @param duration Duration
     * @param delay Delay
     */
    public void setFadeOutArrowAndDevice(int duration, int delay) {
        fadeOutArrowDuration = duration;
        fadeOutArrowDelay = delay;
    }

    /**
     * SetUp FadeIn animation duration in ms (arrow and device)
     * @param duration Duration
     * @param delay Delay
     */
    public void setFadeInArrowAndDevice(int duration, int delay) {
        fadeInArrowDuration = duration;
        fadeInArrowDelay = delay;
    }

    /**
     * SetUp Rotate animation duration in ms (Phone)
     * @param duration Duration
     * @param delay Delay
     */
    public void setRotateLeftDuration(int duration, int delay) {
        rotateLeftDuration = duration;
        rotateLeftDelay = delay;
    }

    /**
     * SetUp FadeOut animation duration in ms (whole view)
     * @param set Whether the whole view fades out at the end
     * @param duration Duration
     * @param delay Delay
     */
    public void setFadeOutWholeViewDuration(boolean set, int duration, int delay) {
        fadeOutWholeEnabled = set;
        fadeOutWholeDuration = duration;
        fadeOutWholeDelay = delay;
    }

    /**
     * Builds the RotateDevice animation sequence from the configured durations and delays.
     */
    public void setupAnimation() {
        // Must run after inflation and before start(). Until it does, start() does nothing.
        resetPose();

        List<Animator> animators = new ArrayList<>(6);
        ObjectAnimator fadeInApp;
        ObjectAnimator rotationRigthA, fadeOutArrowA, fadeInArrowA, rotationLeftA;
        ObjectAnimator fadeOutApp;

        // Fade-in RotateDevice.
        fadeInApp = ObjectAnimator.ofFloat(this, View.ALPHA, 0, 1);
        fadeInApp.setDuration(fadeInDuration);
        fadeInApp.setStartDelay(fadeInDelay);
        if (fadeInApp != null) {
            animators.add(fadeInApp);
        }

        // Rotation to right
        rotationRigthA = ObjectAnimator.ofFloat(phoneView, View.ROTATION, 0, 90);
        rotationRigthA.setInterpolator(new LinearInterpolator());
        rotationRigthA.setDuration(rotateRightDuration);
        rotationRigthA.setStartDelay(rotateRightDelay);
        if (rotationRigthA != null) {
            animators.add(rotationRigthA);
        }

        // FadeOut arrow and phone
        fadeOutArrowA = ObjectAnimator.ofFloat(arrowPhoneView, View.ALPHA, 1, 0);
        fadeOutArrowA.setDuration(fadeOutArrowDuration);
        fadeOutArrowA.setStartDelay(fadeOutArrowDelay);
        fadeOutArrowA.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            // While both views are invisible, the arrow is mirrored and the phone is set upright
            // again. The left rotation then starts from 0 with the arrow pointing the other way.
            @Override public void onAnimationEnd(Animator animation) {
                arrowView.setScaleX(-1f);
                phoneView.setRotation(0);
            }
            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        });
        if (fadeOutArrowA != null) {
            animators.add(fadeOutArrowA);
        }

        // FadeIn arrow and phone
        fadeInArrowA = ObjectAnimator.ofFloat(arrowPhoneView, View.ALPHA, 0, 1);
        fadeInArrowA.setDuration(fadeInArrowDuration);
        fadeInArrowA.setStartDelay(fadeInArrowDelay);
        if (fadeInArrowA != null) {
            animators.add(fadeInArrowA);
        }

        // Rotation to left
        rotationLeftA = ObjectAnimator.ofFloat(phoneView, View.ROTATION, 0, -90);
        rotationLeftA.setInterpolator(new LinearInterpolator());
        rotationLeftA.setDuration(rotateLeftDuration);
        rotationLeftA.setStartDelay(rotateLeftDelay);
        if (rotationLeftA != null) {
            animators.add(rotationLeftA);
        }

        // When disabled, the view stays fully opaque after the run.
        if (fadeOutWholeEnabled) {
            // Fade-Out RotateDevice.
            fadeOutApp = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0);
            fadeOutApp.setDuration(fadeOutWholeDuration);
            fadeOutApp.setStartDelay(fadeOutWholeDelay);
            if (fadeOutApp != null) {
                animators.add(fadeOutApp);
            }
        }

        animatorSet = new AnimatorSet();
        if ((animatorSet != null) && (animators != null)) {
            if (!animators.isEmpty()) {
                animatorSet.playSequentially(animators);
                // The listener sits on the set, not on single steps. It fires once after the last
                // step, and also when end() cuts the run short.
                animatorSet.addListener(this);
            }
        }
    }

    /**
     * Undoes the mirror and rotation left by an earlier run, so a replay starts from the same
     * pose.
     */
    private void resetPose() {
        if (arrowView != null) {
            arrowView.setScaleX(1f);
        }
        if (phoneView != null) {
            phoneView.setRotation(0);
        }
    }

    public boolean isAnimationRunning() {
        if (animatorSet == null) {
            return false;
        } else {
            return animatorSet.isRunning();
        }
    }

    /**
     * Unlike isAnimationRunning, this is already true during the first start delay.
     */
    public boolean isAnimationStarted() {
        if (animatorSet == null) {
            return false;
        } else {
            return animatorSet.isStarted();
        }
    }

    /**
     * Start Animation start.
     */
    public void start() {
        if (animatorSet != null) {
            resetPose();
            animatorSet.start();
        }
    }

    /**
     * Ends the animation.
     */
    public void end() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    /**
     * Release resources
     */
    public void release() {
        // end() runs before the listeners are removed, so a running animation still reports
        // onRotateDeviceViewAnimationEnded here. After release, setupAnimation must be called
        // again before start() works.
        if (animatorSet != null) {
            animatorSet.end();
            this.setAnimation(null);
            animatorSet.removeAllListeners();
            animationListener = null;
            animatorSet = null;
        }
        if (arrowView != null) {
            arrowView.setAnimation(null);
        }
        if (phoneView != null) {
            phoneView.setAnimation(null);
        }
        if (arrowPhoneView != null) {
            arrowPhoneView.setAnimation(null);
        }
    }

    /**
     * Detaching drops the animation. A reattached view has to be set up again.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        if (animationListener != null) {
            animationListener.onRotateDeviceViewAnimationEnded();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
