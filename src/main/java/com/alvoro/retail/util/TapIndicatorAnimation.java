/*
 * Shows a pulsing two-layer tap hint: an inner image that grows and shrinks inside an outer image
 * that expands and fades, both centered in this layout. showTapIndicator adds the two buttons,
 * builds the animator sets and starts them, and listeners on the sets chain them into an endless
 * loop. A shared TimerHandler lets a reposition or a show happen after a delay. killTapIndicator
 * tears everything down, including on detach, so the next show rebuilds from scratch. Tapping the
 * outer image notifies the registered listener and hides the layout.
 */
package com.alvoro.retail.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class TapIndicatorAnimation extends RelativeLayout {
	
	/* Log */
	private static final String TAG = TapIndicatorAnimation.class.getSimpleName();
	
	/* Timer and Listeners */
	private TimerHandler timer;
	/**
	 * Cleared by killTapIndicator, so after a detach the listener must be set again or taps on the
	 * outer image do nothing.
	 */
	private OnIndicatorTap indicatorTapListener;
	
	/* Views */
	private ImageButton outerButton;
	private ImageButton innerButton;
	
	/* Animators */
	private ObjectAnimator innerScaleXUp;
	/**
	 * Created on the first show and bound to the button that exists then; they are recreated only
	 * after killTapIndicator nulls them together with the buttons.
	 */
	private ObjectAnimator innerScaleYUp;
	private ObjectAnimator innerScaleXDown;
	private ObjectAnimator innerScaleYDown;
	private ObjectAnimator outerScaleX;
	private ObjectAnimator outerScaleY;
	private ObjectAnimator outerAlpha;
	/**
	 * innerGrowSet and outerPulseSet start together, innerShrinkSet runs when the pulse ends, and
	 * both restart when the shrink ends, so one cycle takes 1100 ms: 800 ms of pulse (400 ms
	 * played twice) plus 300 ms of shrink.
	 */
	private AnimatorSet innerGrowSet;
	private AnimatorSet outerPulseSet;
	private AnimatorSet innerShrinkSet;
	
	public interface OnIndicatorTap {
		void onIndicatorTap();
	}
	
	public TapIndicatorAnimation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public TapIndicatorAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TapIndicatorAnimation(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Runs init again after XML inflation, resetting the position to the origin and raising the
	 * view above the siblings added so far.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}
	
	/**
	 * Moves the layout to its parent's origin and raises it above its siblings; calling it more
	 * than once only repeats the same reset.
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
		// Stops the loop, the pending timer callback and the listener when the view leaves the
		// window, so no animation or delayed show runs against a detached view.
		killTapIndicator();
	}
	
	private void addInnerButton() {
		// The null check makes repeated shows reuse one button; killTapIndicator nulls it, so the
		// next show creates and adds a fresh one.
		if (innerButton == null) {
			// Initialize the view
			innerButton = new ImageButton(getContext());
			
			// Add the layout rules
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			innerButton.setLayoutParams(params);
			
			// Add the inner button image and background
			int imageId = getResources().getIdentifier("anim_inner", "drawable", getContext().getPackageName());
			innerButton.setImageResource(imageId);
			int color = Color.TRANSPARENT;
			innerButton.setBackgroundColor(color);
			
			// Add the button to the layout
			addView(innerButton);
		}
	}
	
	private void addOuterButton() {
		if (outerButton == null) {
			// Initialize the view
			outerButton = new ImageButton(getContext());
			
			// Add the layout rules
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			outerButton.setLayoutParams(params);
			
			// Add the outer button image and background
			int imageId = getResources().getIdentifier("anim_outer", "drawable", getContext().getPackageName());
			outerButton.setImageResource(imageId);
			int color = Color.TRANSPARENT;
			outerButton.setBackgroundColor(color);
			
			// Add the button to the layout
			addView(outerButton);
			
			// Set the tap listener
			outerButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, the tap is ignored and the layout stays visible; with
					// one, the listener runs before the layout is hidden.
					if (indicatorTapListener != null) {
						indicatorTapListener.onIndicatorTap();
						hide();
					}
				}
			});
		}
	}
	
	private void prepareAnimators() {
		// innerShrinkSet is created first because the next block attaches its end listener to it.
		if (innerShrinkSet == null) {
			innerShrinkSet = new AnimatorSet();
		}
		
		// The shrink listener is attached only when innerGrowSet is new, which after a kill
		// coincides with a new innerShrinkSet, so a shrink set does not collect duplicate
		// listeners across shows.
		if (innerGrowSet == null) {
			innerGrowSet = new AnimatorSet();
			// When the shrink ends, restart the grow and the outer pulse
			innerShrinkSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) { }
				@Override
				public void onAnimationRepeat(Animator animation) { }
				@Override
				public void onAnimationCancel(Animator animation) { }
				@Override
				public void onAnimationEnd(Animator animation) {
					// The null checks let the chain stop once killTapIndicator has nulled the
					// sets, even if this callback fires during cancellation.
					if (innerGrowSet != null) {
						innerGrowSet.start();
					}
					
					if (outerPulseSet != null) {
						outerPulseSet.start();
					}
				}
			});
		}
		
		if (outerPulseSet == null) {
			outerPulseSet = new AnimatorSet();
			outerPulseSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Makes the outer image visible each time a pulse cycle begins.
					if (outerButton != null) {
						outerButton.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void onAnimationRepeat(Animator animation) { }
				@Override
				public void onAnimationCancel(Animator animation) { }
				@Override
				public void onAnimationEnd(Animator animation) {
					// Starts the shrink only after the whole pulse, including both 400 ms plays,
					// has ended.
					if (innerShrinkSet != null) {
						innerShrinkSet.start();
					}
				}
			});
		}
	}
	
	public void hide() {
		this.setVisibility(View.GONE);
	}
	
	public void setPosition(final int x, final int y) {
        // measure(0, 0) passes an UNSPECIFIED spec on both axes, so the measured size is the
        // content's own size.
        measure(0, 0);
		// Centers the layout on (x, y), and Math.abs turns a negative offset positive: x = 100
		// with width 60 gives 70, while x = 20 gives |20 - 30| = 10 instead of -10.
		setX(Math.abs(x - getMeasuredWidth() / 2));
		setY(Math.abs(y - getMeasuredHeight() / 2));
        setVisibility(View.VISIBLE);
        bringToFront();
	}
	
	public void setPositionAfter(final int x, final int y, final int milliseconds) {
		// The timer is shared with showAnimationAfter; its listener is replaced and start drops
		// any pending timeout, so only the most recent delayed call fires.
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
	}
	
	public TapIndicatorAnimation showAnimationAfter(final float x, final float y, final int milliseconds) {
		// Shares the timer with setPositionAfter, so scheduling here cancels a pending delayed
		// reposition.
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
	
	public TapIndicatorAnimation showTapIndicator() {
		// Reuses the current position, so this throws IllegalArgumentException when the layout
		// sits at a negative x or y.
		return showTapIndicator(this.getX(), this.getY());
	}
	
	public TapIndicatorAnimation showTapIndicator(final float x, final float y) {
		// Check boundaries
		if (x < 0 || y < 0) {
			throw new IllegalArgumentException("X position and Y position cannot be " +
					"less than zero.");
		}
		
		// Show the views
		this.setVisibility(View.VISIBLE);
		
		// Add the buttons to the view
		addInnerButton();
		// Both buttons must exist before the animators below are built, because
		// ObjectAnimator.ofFloat binds to the button object passed in.
		addOuterButton();
		
		// Prepare the animations
		prepareAnimators();
		
		// Add animations here, this all takes place as one big animation
		this.setX(x);
		this.setY(y);
		// The null checks keep animators across repeated shows; the inner scale runs for 300 ms
		// each way, the outer pulse for 400 ms.
		if (innerScaleXUp == null) {
			innerScaleXUp = ObjectAnimator.ofFloat(innerButton, "scaleX", 0.9f, 1.5f);
			innerScaleXUp.setDuration(300);
		}
		
		if (innerScaleYUp == null) {
			innerScaleYUp = ObjectAnimator.ofFloat(innerButton, "scaleY", 0.9f, 1.5f);
			innerScaleYUp.setDuration(300);
		}
		
		if (innerScaleXDown == null) {
			innerScaleXDown = ObjectAnimator.ofFloat(innerButton, "scaleX", 1.5f, 0.9f);
			innerScaleXDown.setDuration(300);
		}
		
		if (innerScaleYDown == null) {
			innerScaleYDown = ObjectAnimator.ofFloat(innerButton, "scaleY", 1.5f, 0.9f);
			innerScaleYDown.setDuration(300);
		}
		
		if (outerScaleX == null) {
			outerScaleX = ObjectAnimator.ofFloat(outerButton, "scaleX", 0.7f, 2f);
			outerScaleX.setDuration(400);
			// Repeat count 1 with RESTART plays the expand-and-fade twice, 800 ms in all, before
			// outerPulseSet ends.
			outerScaleX.setRepeatCount(1);
			outerScaleX.setRepeatMode(ValueAnimator.RESTART);
		}
		
		if (outerScaleY == null) {
			outerScaleY = ObjectAnimator.ofFloat(outerButton, "scaleY", 0.7f, 2f);
			outerScaleY.setDuration(400);
			outerScaleY.setRepeatCount(1);
			outerScaleY.setRepeatMode(ValueAnimator.RESTART);
		}
		
		if (outerAlpha == null) {
			outerAlpha = ObjectAnimator.ofFloat(outerButton, "alpha", 1f, 0f);
			outerAlpha.setDuration(400);
			outerAlpha.setRepeatCount(1);
			outerAlpha.setRepeatMode(ValueAnimator.RESTART);
		}
		
		// Group the animators into their sets
		innerGrowSet.playTogether(innerScaleXUp, innerScaleYUp);
		outerPulseSet.playTogether(outerScaleX, outerScaleY, outerAlpha);
		innerShrinkSet.playTogether(innerScaleXDown, innerScaleYDown);
		
		// Start the grow and the outer pulse together
		innerGrowSet.start();
		outerPulseSet.start();
		
		return this;
	}
	
	/**
	 * Releases the listener, buttons, animators, sets and timer and leaves every field null, so a
	 * later show rebuilds everything.
	 */
	public void killTapIndicator() {
		// Dispose of the listeners
		if (indicatorTapListener != null) {
			indicatorTapListener = null;
		}
		
		/* Dispose of the views; a later showTapIndicator adds new ones */
		if (innerButton != null) {
			removeView(innerButton);
			innerButton = null;
		}
		
		if (outerButton != null) {
			removeView(outerButton);
			outerButton = null;
		}
		
		/* Dispose of the animators */
		if (innerScaleXUp != null) {
			innerScaleXUp.cancel();
			innerScaleXUp = null;
		}
		
		if (innerScaleYUp != null) {
			innerScaleYUp.cancel();
			innerScaleYUp = null;
		}
		
		if (innerScaleXDown != null) {
			innerScaleXDown.cancel();
			innerScaleXDown = null;
		}
		
		if (innerScaleYDown != null) {
			innerScaleYDown.cancel();
			innerScaleYDown = null;
		}
		
		if (outerScaleX != null) {
			outerScaleX.cancel();
			outerScaleX = null;
		}
		
		if (outerScaleY != null) {
			outerScaleY.cancel();
			outerScaleY = null;
		}
		
		if (outerAlpha != null) {
			outerAlpha.cancel();
			outerAlpha = null;
		}
		
		/* Dispose of the animator sets */
		if (innerGrowSet != null) {
			innerGrowSet.cancel();
			innerGrowSet = null;
		}
		
		if (outerPulseSet != null) {
			outerPulseSet.cancel();
			outerPulseSet = null;
		}
		
		// The shrink set is cancelled last, after the grow and pulse fields are null: if
		// cancelling the pulse started it through the end listener, this cancel stops it, and its
		// own end listener then restarts nothing.
		if (innerShrinkSet != null) {
			innerShrinkSet.cancel();
			innerShrinkSet = null;
		}
		
		/* Dispose of the timer */
		if (timer != null) {
			// Removes a pending delayed reposition or show.
			timer.stop();
			timer = null;
		}
	}
	
	/**
	 * Returns this so the call can be chained with showTapIndicator.
	 */
	public TapIndicatorAnimation setOnIndicatorTap(OnIndicatorTap indicatorTapListener) {
		this.indicatorTapListener = indicatorTapListener;
		return this;
	}
}
