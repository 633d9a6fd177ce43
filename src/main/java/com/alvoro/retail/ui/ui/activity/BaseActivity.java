/*
 * Base activity that shows one screen fragment at a time, each described by a JSON fragment model
 * loaded by key. changeFragment is the central path: it filters special keys, repeated and
 * overlapping requests, loads the target model, creates the fragment by reflection with an
 * ArgumentModel bundle, and commits a replace or add transaction with direction-dependent
 * animators. It then posts a check message and a shield-hide message to the handler. A transparent
 * clickable shield view swallows touches during a change, and changingFragment blocks new requests
 * until the handler clears it. Alongside this, a no-interaction timer, restarted on each user
 * interaction, sends the user to the model's timeout destination, and the activity installs a
 * global uncaught-exception handler while it lives.
 */
package com.alvoro.retail.ui.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alvoro.retail.base.ui.activity.RetailActivity;
import com.alvoro.retail.res.util.ResJsonUtil;
import com.alvoro.retail.ui.R;
import com.alvoro.retail.ui.RetailUIApplication;
import com.alvoro.retail.ui.gson.model.ArgumentModel;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.ui.fragment.BaseFragment;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.ui.util.RetailUIConst.TransactionDir;
import com.alvoro.retail.util.HomeKeyWatcher;
import com.alvoro.retail.util.PreferenceUtil;
import com.alvoro.retail.util.TimerHandler;
import com.alvoro.retail.util.TopExceptionHandler;
import com.alvoro.retail.util.analytics.AnalyticsEvent;
import com.alvoro.retail.util.analytics.FragmentChangeType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseActivity extends RetailActivity implements TopExceptionHandler.TopExceptionListener {
	private static final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Because changing Fragment is heavy and take times, this flag tell if it is changing or not and
	 * prevent repeated requesting.
	 */
	private boolean changingFragment = false;
	/**
	 * Counts the 100 ms re-posts of MSG_CHECK_FRAGMENT while waiting for an added fragment to
	 * become visible; it returns to 0 once the fragment is visible or the wait is given up.
	 */
	private int retryCount = 0;
	private final int MSG_CHECK_FRAGMENT = 1;
	private final int MSG_HIDE_SHIELD = 2;

	/**
	 * Fragment last created by changeFragment or found by tag in createFragmentModel; the back
	 * key, the timeout and the visibility check all act on it.
	 */
	private BaseFragment currentFragment = null;
	/**
	 * Model of the shown screen; changeFragment replaces it only after committing, so exit
	 * animators and stacked tags still come from the outgoing model.
	 */
	private FragmentModel mFragmentModel = null;
	private TimerHandler timerHandler = null;
	/**
	 * Set when the timeout has fired or the model's timeout is 0; while true, onUserInteraction
	 * does not restart the countdown.
	 */
	private boolean timeoutDisabled = false;
	/**
	 * Passed to TimerHandler; 0 means startUserInterActionTimer does nothing.
	 */
	private int timeoutDuration = 30000;

	private HomeKeyWatcher homeKeyWatcher;
	private Thread.UncaughtExceptionHandler previousExceptionHandler;
	/**
	 * JSON key of the shown screen, saved in onSaveInstanceState and read back in onCreate so
	 * createFragmentModel can reload its model.
	 */
	private String fragmentKey;

	/**
	 * Fragment shown before the latest change, held weakly; it is the default source of the next
	 * ArgumentModel and is passed to the subclass callbacks.
	 */
	private WeakReference<BaseFragment> previousFragmentRef = new WeakReference<BaseFragment>(null);

	/**
	 * Runs on the thread that built the activity. For add transitions MSG_CHECK_FRAGMENT polls
	 * until the new fragment is visible, then removes the fragments stacked under it. Other
	 * directions only clear changingFragment.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_CHECK_FRAGMENT:
					TransactionDir transactionDir = (TransactionDir) msg.obj;
					if (transactionDir != null) {
						if (transactionDir == TransactionDir.TRANSACTION_DIR_FORWARD_ADD ||
								transactionDir == TransactionDir.TRANSACTION_DIR_BACKWARD_ADD) {
							if (currentFragment.isVisible()) {
								removeMessages(MSG_CHECK_FRAGMENT);
								removeFragments();
								retryCount = 0;
							} else if (retryCount <= 10) {
								retryCount++;
								sendMessageDelayed(obtainMessage(MSG_CHECK_FRAGMENT, transactionDir), 100);
								break;	// Skip changingFragment = false; to prevent repeat requesting.
							} else {
								removeMessages(MSG_CHECK_FRAGMENT);
								retryCount = 0;
							}
						}
						// Replace directions reach here on the first message, after the delay that
						// changeFragment chose.
						changingFragment = false;
					}
					break;

				case MSG_HIDE_SHIELD:
					setShieldVisible(false);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Full-screen transparent clickable layer that consumes touches while visible, so quick taps
	 * cannot start another change; sound effects are off so the swallowed clicks stay silent.
	 */
	protected FrameLayout mShieldView;

	/**
	 * Tags of fragments left under a newly added fragment in add transitions; they are removed
	 * together once the new one is visible.
	 */
	protected ArrayList<String> mFragmentTags = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "##### onCreate)+ ");

		// Start watching for the Home key event
		homeKeyWatcher = new HomeKeyWatcher(this);
		// Home presses go to the subclass; long presses are ignored. The watch runs only between
		// onResume and onPause.
		homeKeyWatcher.setOnHomePressedListener(new HomeKeyWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				BaseActivity.this.onHomeKeyPressed();
			}

			@Override
			public void onHomeLongPressed() {
			}
		});

		TopExceptionHandler.getInstance().setListener(this);

		// Update the exception handler to the one we created
		previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(TopExceptionHandler.getInstance());
		// The timer is only created here; it starts counting on resume or on the first
		// interaction.
		setUserInterActionTimer();
		logDisplaySize();

		// The key lets createFragmentModel rebind to the fragment that the FragmentManager
		// restored.
		if (savedInstanceState != null) {
			fragmentKey = savedInstanceState.getString("FRAGMENT_KEY");
		}
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "##### onDestroy)+ ");

		// Stopping and detaching the listener keeps a pending timeout from changing the fragments
		// of a destroyed activity.
		if (timerHandler != null) {
			timerHandler.stop();
			timerHandler.setOnTimeoutListener(null);
			timerHandler = null;
		}

		// Restores the handler this activity replaced, unless a newer activity of the app has
		// installed itself since; then its listener and handler stay.
		if (TopExceptionHandler.getInstance().getListener() == this) {
			TopExceptionHandler.getInstance().setListener(null);
			Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
		}

		removeShieldView();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The shield is added in onStart; the null check means repeated starts add it only once.
		addShieldView();
	}

	@Override
	public void onResume() {
		Log.d(TAG, "##### onResume)+ ");

		// Re-init CMS data everytime when resume
		RetailUIApplication.initCMSContents();

		// Resume re-enables the timeout, but restarts the countdown only when the model has a
		// non-zero timeout.
		timeoutDisabled = false;
		if (mFragmentModel != null && mFragmentModel.getTimeoutTime() != 0) {
			startUserInterActionTimer();
		}
		homeKeyWatcher.startWatch();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		Log.d(TAG, "##### onPause)+ ");

		// Stopped so the timeout cannot fire while the activity is paused.
		if (timerHandler != null) {
			timerHandler.stop();
		}
		
		// Stop watching for the Home key event
		homeKeyWatcher.stopWatch();
		super.onPause();
	}

	@Override
	public void onUserInteraction() {
		// Each interaction restarts the countdown. This is skipped before the first fragment is
		// shown and after the timeout has been disabled.
		if (currentFragment != null && !timeoutDisabled) {
			Log.d(TAG, "@@@ User Interaction");
			startUserInterActionTimer();
		}
		super.onUserInteraction();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed (returns true), so the default finish never happens; it
		// is ignored during a change so it cannot interrupt one.
		boolean superResult = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!isChangingFragment()){
				if(currentFragment != null)
					currentFragment.onBackPressed();
			}
		}else{
			superResult = super.onKeyDown(keyCode, event);
		}
		return superResult;
	}

	public abstract void onHomeKeyPressed();

	public BaseFragment getBaseFragment() {
		return currentFragment;
	}

	public FragmentModel getFragmentModel() {
		return mFragmentModel;
	}

	/**
	 * Creates the no-interaction timer, which moves to the timeout destination of the current
	 * fragment model when it fires.
	 */
	private void setUserInterActionTimer() {
		Log.d(TAG, "##### setUserInterActionTimer)+ ");
		
		// The timer is built only once. When it fires, it goes to the model's timeout destination
		// with no direction animation and disables further timeouts until a change or resume
		// re-enables them.
		if (timerHandler == null) {
			timerHandler = new TimerHandler();
			timerHandler.setTimeout(timeoutDuration);
		
			timerHandler.setOnTimeoutListener(new TimerHandler.OnTimeoutListener() {
				@Override
				public void onTimeout() {
					Log.d(TAG, "##### setOnTimeoutListener : onTimeout)+ ");

					if (currentFragment != null) {
						Log.d(TAG, "##### Timeout :" + currentFragment.getClass().getSimpleName());
						if (mFragmentModel != null && mFragmentModel.getTimeoutGoTo() != null) {
							currentFragment.changeFragment(mFragmentModel.getTimeoutGoTo(), TransactionDir.TRANSACTION_DIR_NONE, FragmentChangeType.TIME_OUT);
							timeoutDisabled = true;
						}
					}
				}
			});
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		logDisplaySize();
	}

	/******************* Methods below are for General Activity Timer *******************/
	public void setNoInteractionTimeoutDuration() {
		// Applies the current model's timeout. A timeout of 0 stops the timer and disables it;
		// otherwise the value is stored and the countdown restarts (for example 60000 becomes
		// timeoutDuration 60000, then reset).
		if (timerHandler == null && mFragmentModel == null)
			return;

		if (mFragmentModel.getTimeoutTime() == 0) {
			timeoutDuration = 0;
			timerHandler.stop();
			timeoutDisabled = true;
		} else {
			Log.d(TAG, "##### mFragmentModel.getTimeoutGoTo(): " + mFragmentModel.getTimeoutGoTo() + ", mFragmentModel.getTimeoutTime(): " + mFragmentModel.getTimeoutTime());
			timeoutDisabled = false;
			timeoutDuration = mFragmentModel.getTimeoutTime();
			startUserInterActionTimer();
		}
	}

	@Deprecated
	private void logDisplaySize() {
	}

	/**
	 * reset restarts the countdown with the current duration; nothing happens without a timer or
	 * with a duration of 0.
	 */
	public void startUserInterActionTimer() {
		if (timerHandler != null && timeoutDuration != 0) {
			timerHandler.reset(timeoutDuration);
		}
	}

	/**
	 * Generic motion events such as hover and scroll are counted as interaction here, except from
	 * a stylus. They are then dispatched as the default does: the window first, and the activity's
	 * onGenericMotionEvent only if the window did not handle them.
	 */
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		boolean retVal = false;

		// Stylus input (tool type 2) does not count as user interaction
		int tootype = event.getToolType(0);

		if(tootype != 2){
			onUserInteraction();
		}

		retVal = getWindow().superDispatchGenericMotionEvent(event);
		if (!retVal) {
			retVal = onGenericMotionEvent(event);
		}

		return retVal;
	}

	private void addShieldView() {
		if (mShieldView == null) {
			// The host container is the second child (index 1) of the root's first child. If it is
			// absent, no shield is made and setShieldVisible does nothing.
			ViewGroup root = (ViewGroup)getWindow().getDecorView().getRootView();
			ViewGroup container = (ViewGroup) root.getChildAt(0);
			ViewGroup shieldContainer = (ViewGroup) container.getChildAt(1);
			if(shieldContainer != null) {
				mShieldView = new FrameLayout(this);
				if(mShieldView != null) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					mShieldView.setLayoutParams(params);
					mShieldView.setClickable(true);
					mShieldView.setSoundEffectsEnabled(false);
					mShieldView.setBackgroundColor(Color.TRANSPARENT);
					// The shield starts hidden, so touches pass until a change shows it.
					mShieldView.setVisibility(View.GONE);
					shieldContainer.addView(mShieldView);
				}
			}
		}
	}

	private void removeShieldView() {
		if(mShieldView != null) {
			ViewGroup root = (ViewGroup)getWindow().getDecorView().getRootView();
			ViewGroup container = (ViewGroup) root.getChildAt(0);
			// Uses the same view path as addShieldView to remove the shield from the container it
			// was added to.
			ViewGroup shieldContainer = (ViewGroup) container.getChildAt(1);
			if(shieldContainer != null) {
				shieldContainer.removeView(mShieldView);
			}
		}
	}

	/**
	 * Showing also posts a hide after 1000 ms as a fallback; hiding cancels all pending hides.
	 */
	private void setShieldVisible(boolean visible) {
		if (mShieldView != null) {
			if (visible) {
				mShieldView.setVisibility(View.VISIBLE);
				// changeFragment posts another hide after its delay, so the shield goes at
				// whichever comes first. A delay of 600 hides it at 600 and cancels the 1000 one;
				// a delay of 1500 hides it at 1000 and cancels the later one.
				handler.sendEmptyMessageDelayed(MSG_HIDE_SHIELD, 1000);
			} else {
				handler.removeMessages(MSG_HIDE_SHIELD);
				mShieldView.setVisibility(View.GONE);
			}
		}
	}

	/****************************** Abstract and Public Methods ***********************************/
	/**
	 * Check if the Fragment is changing. It can be used to prevent repeated requesting such as touch quickly.
	 */
	public boolean isChangingFragment() {
		return changingFragment;
	}

	/**
	 * Load the fragment model of the saved fragment key and find its already attached fragment.
	 */
	protected void createFragmentModel() {
		// Uses the key restored in onCreate, and finds the fragment by the model name, which
		// changeFragment uses as its transaction tag.
		mFragmentModel = ResJsonUtil.getInstance().loadJsonModel(this, fragmentKey, FragmentModel.class);
		currentFragment = (BaseFragment) getFragmentManager().findFragmentByTag(mFragmentModel.getName());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("FRAGMENT_KEY", fragmentKey);
		super.onSaveInstanceState(outState);
	}

	private boolean isArabicLocale() {
		// Compares the default locale's language code with "ar".
		return Locale.getDefault().getLanguage().equals("ar");
	}

	/**
	 * Swap left and right animators.
	 */
	private String mirrorAnimation(String anim) {
		// Null stays null and unknown names pass through unchanged; left and right are swapped, so
		// "@animator/left_out" becomes "@animator/right_out".
		if (anim == null) {
			return null;
		}
		switch (anim) {
			case "@animator/left_in":
				return "@animator/right_in";
			case "@animator/left_out":
				return "@animator/right_out";
			case "@animator/right_in":
				return "@animator/left_in";
			case "@animator/right_out":
				return "@animator/left_out";
			default:
				return anim;
		}
	}

	/**
	 * Mirror the animators of the model for right-to-left (Arabic) locale.
	 */
	private void mirrorAnimations(FragmentModel fragmentModel) {
		// Rewrites the model's animator names in place, before changeFragment reads their resource
		// ids.
		if (fragmentModel != null && isArabicLocale()) {
			fragmentModel.setForwardEnterAnim(mirrorAnimation(fragmentModel.getForwardEnterAnim()));
			fragmentModel.setForwardExitAnim(mirrorAnimation(fragmentModel.getForwardExitAnim()));
			fragmentModel.setBackwardEnterAnim(mirrorAnimation(fragmentModel.getBackwardEnterAnim()));
			fragmentModel.setBackwardExitAnim(mirrorAnimation(fragmentModel.getBackwardExitAnim()));
		}
	}

	/**
	 * Change Fragment
	 */
	public void changeFragment(String json, final TransactionDir transactionDir, final FragmentChangeType type) {
		// The shield goes up before any check so taps are blocked while deciding; every exit that
		// ends early lowers it again.
		setShieldVisible(true);
		Log.d(TAG, "##### changeFragment)+ json = " + json);

		// Checks run in this order: under construction (cancel 0), the finish key, the screen
		// already shown (cancel 1), and a change already running (cancel 2). The later failures
		// are a model that does not load (3), a subclass veto (4) and a creation error (5).
		if (json.equals("UNDER_CONSTRUCTION")) {
			Toast.makeText(BaseActivity.this, "Under Construction", Toast.LENGTH_SHORT).show();
			onCanceledChangeFragment(previousFragmentRef.get(), 0);
			setShieldVisible(false);
		} else if (json.equals("NONE") && PreferenceUtil.getInstance().getBoolean(BaseActivity.this, "PREFERENCE_APP_SELF_FINISH")) {
			onFragmentChangeEvent(type.getChangeType(), json);
			AnalyticsEvent.getInstance().screenChangeEvent(BaseActivity.this, type.name(), "NATIVE");
			setShieldVisible(false);
			selfFinish();
		} else if ((mFragmentModel != null && mFragmentModel.getMe().equals(json)) && (getJumpToIndexForWearable() < 0)) {
			Log.d(TAG, "##### changeFragment : " + json + " is already loaded !!!");
			if (type.getChangeType().contains(FragmentChangeType.WIDGET.getChangeType())) {
				AnalyticsEvent.getInstance().screenChangeEvent(BaseActivity.this, type.getChangeType(),
						mFragmentModel.getName(BaseActivity.this));
			}
			onRejectedChangeFragment(mFragmentModel, mFragmentModel);
			onCanceledChangeFragment(previousFragmentRef.get(), 1);
			setShieldVisible(false);
		} else if (isChangingFragment()) {
			Log.d(TAG, "##### changeFragment : changeFragment method is running !!");
			onCanceledChangeFragment(previousFragmentRef.get(), 2);
			setShieldVisible(false);
		} else {
			// Set before any work; each failure path below clears it, and otherwise
			// MSG_CHECK_FRAGMENT clears it.
			changingFragment = true;

			if (json.equals("NONE") && PreferenceUtil.getInstance().getBoolean(BaseActivity.this, "PREFERENCE_APP_SELF_FINISH")) {
				setShieldVisible(false);
				selfFinish();
				return;
			}

			Log.d(TAG, "##### changeFragment)+ json = " + json);
			FragmentModel fragmentModel = ResJsonUtil.getInstance().loadJsonModel(BaseActivity.this, json, FragmentModel.class);
			Log.d(TAG, "##### changeFragment : fragmentModel = " + fragmentModel);

			if (fragmentModel == null) {
				changingFragment = false;
				onCanceledChangeFragment(previousFragmentRef.get(), 3);
				setShieldVisible(false);
				return;
			}

			// Let the activity stop the change.
			if (onStopChangeFragment(mFragmentModel, fragmentModel)) {
				changingFragment = false;
				onCanceledChangeFragment(previousFragmentRef.get(), 4);
				setShieldVisible(false);
				return;
			}
			// Recorded before instantiating, so the outgoing fragment can supply the argument
			// model and be passed to the callbacks.
			previousFragmentRef = new WeakReference<BaseFragment>(currentFragment);

			try {
				// Any failure here, such as an unknown class name or a failed cast, falls into the
				// catch and cancels with type 5.
				currentFragment = (BaseFragment) Class.forName(fragmentModel.getClassName()).newInstance();
				ArgumentModel argumentsModel = null;
				// On a wearable jump, the argument model is read from the newly created instance
				// and the index is reset to -1, so the jump applies once. Otherwise the outgoing
				// fragment's model is reused with the key and direction overwritten, which carries
				// its data forward.
				if (getJumpToIndexForWearable() > -1) {
					argumentsModel = (currentFragment == null) ? null : currentFragment.getArgumentModel();
					setJumpToIndexForWearable(-1);
				} else {
					argumentsModel = (previousFragmentRef.get() == null) ? null : previousFragmentRef.get().getArgumentModel();
				}
				if (argumentsModel == null) {
					argumentsModel = new ArgumentModel(json, transactionDir.name());
				} else {
					argumentsModel.setFragmentJson(json);
					argumentsModel.setTransitionDir(transactionDir.name());
				}

				// Subclasses may supply their own ArgumentModel to pass extra data
				String fragmentName = (getFragmentModel() != null) ? getFragmentModel().getMe() : null;
				ArgumentModel getExtraArgument = getArgumentModel(fragmentName, json);
				if (getExtraArgument != null) argumentsModel = getExtraArgument;

				Bundle bundle = new Bundle();
				bundle.putSerializable("ARGUMENTS_MODEL", argumentsModel);
				currentFragment.setArguments(bundle);
			} catch (Exception e) {
				Log.e(TAG, "[Error] No setArguments - Exception : " + e);
				changingFragment = false;
				onCanceledChangeFragment(previousFragmentRef.get(), 5);
				setShieldVisible(false);
				return;
			}
			// mFragmentModel is null the first time.
			if (mFragmentModel == null) {
				mFragmentModel = fragmentModel;
			}
			if (currentFragment != null) {
				// Mirror related animator
				mirrorAnimations(fragmentModel);
				//======= Animation Setting ========//
				final int[] customAnimations = getCustomAnimations();
				int customEnterAnim = RetailUIConst.NO_ANIMATION;
				int customExitAnim = RetailUIConst.NO_ANIMATION;
				// The default getCustomAnimations returns an empty array, so the model's animators
				// apply; a subclass returning {enter, exit} overrides both.
				if (customAnimations != null && customAnimations.length >= 2) {
					customEnterAnim = customAnimations[0];
					customExitAnim = customAnimations[1];
				}

				// Replace directions take the enter animator from the new model and the exit
				// animator from the outgoing one. Add directions place the new fragment over the
				// old one with no exit animation and record the old tag for later removal.
				switch (transactionDir) {
					case TRANSACTION_DIR_NONE:
						int newFEA = (customEnterAnim == RetailUIConst.NO_ANIMATION) ? R.animator.none : customEnterAnim;
						int newFXA = (customExitAnim == RetailUIConst.NO_ANIMATION) ? R.animator.none : customExitAnim;

						getFragmentManager().beginTransaction() .setCustomAnimations(newFEA, newFXA)
										.replace(R.id.fragmentContainer, currentFragment, fragmentModel.getName())
										.commitAllowingStateLoss();
						break;
					case TRANSACTION_DIR_FORWARD:
						int newFea = (customEnterAnim == RetailUIConst.NO_ANIMATION) ? fragmentModel.getForwardEnterAnimResId() : customEnterAnim;
						int newFx = (customExitAnim == RetailUIConst.NO_ANIMATION) ? mFragmentModel.getForwardExitAnimResId() : customExitAnim;
						// Load the new fragment
						getFragmentManager().beginTransaction().setCustomAnimations(newFea, newFx)
								.replace(R.id.fragmentContainer, currentFragment, fragmentModel.getName())
								.commitAllowingStateLoss();

						break;
					case TRANSACTION_DIR_BACKWARD:
						// Load the new fragment
						int newBea = (customEnterAnim == RetailUIConst.NO_ANIMATION) ? fragmentModel.getBackwardEnterAnimResId() : customEnterAnim;
						int newBx = (customExitAnim == RetailUIConst.NO_ANIMATION) ? mFragmentModel.getBackwardExitAnimResId() : customExitAnim;
						getFragmentManager().beginTransaction().setCustomAnimations(newBea, newBx)
								.replace(R.id.fragmentContainer, currentFragment, fragmentModel.getName())
								.commitAllowingStateLoss();
						break;
					case TRANSACTION_DIR_FORWARD_ADD:
						int newAdd = (customEnterAnim == RetailUIConst.NO_ANIMATION) ? fragmentModel.getForwardEnterAnimResId() : customEnterAnim;
						int newAdd2 = (customExitAnim == RetailUIConst.NO_ANIMATION) ? R.animator.none : customExitAnim;
						getFragmentManager().beginTransaction() .setCustomAnimations(newAdd, newAdd2)
										.add(R.id.fragmentContainer, currentFragment, fragmentModel.getName())
										.commitAllowingStateLoss();
						// mFragmentModel still describes the outgoing screen here, so its name
						// matches the tag under which the old fragment was committed.
						if (previousFragmentRef.get() != null) insertFragment(mFragmentModel.getName());
						break;
					case TRANSACTION_DIR_BACKWARD_ADD:
						int newBB = (customEnterAnim == RetailUIConst.NO_ANIMATION) ? fragmentModel.getBackwardEnterAnimResId() : customEnterAnim;
						int newBB2 = (customExitAnim == RetailUIConst.NO_ANIMATION) ? R.animator.none : customExitAnim;
						getFragmentManager().beginTransaction() .setCustomAnimations(newBB, newBB2)
										.add(R.id.fragmentContainer, currentFragment, fragmentModel.getName())
										.commitAllowingStateLoss();
						if (previousFragmentRef.get() != null) insertFragment(mFragmentModel.getName());
						break;
					default:
						break;
				}
			}

			onFragmentChangeEvent(type.name(), fragmentModel.getName(BaseActivity.this));
			onStartedFragmentTransition(previousFragmentRef.get(), currentFragment);


			AnalyticsEvent.getInstance().screenChangeEvent(BaseActivity.this, type.name(), fragmentModel.getName(BaseActivity.this));

			// A non-positive subclass delay falls back to twice the animTime resource; for
			// example, 300 gives 600. Both the fragment check and the shield hide wait this long.
			int delayTime = onChangeFragmentDelayTime(fragmentModel, transactionDir);
			if (delayTime <= 0) {
				// transition time of fragment
				delayTime = getResources().getInteger(R.integer.animTime) * 2;
			}
			handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK_FRAGMENT, transactionDir), delayTime);
			handler.sendEmptyMessageDelayed(MSG_HIDE_SHIELD, delayTime);

			// Updated last, so every lookup above used the outgoing model.
			mFragmentModel = fragmentModel;
			fragmentKey = json;

			// Applies the new screen's timeout, which re-enables the timer or turns it off.
			setNoInteractionTimeoutDuration();
		}
	}

	/**
	 * Add fragment's tag to keep in mFragmentTags when Fragment is add to.
	 *
	 * @param tag fragment's tag
	 */
	public void insertFragment(@NonNull String tag){
		// Null and empty tags are ignored; duplicates are kept.
		if(tag == null || tag.length() == 0)
			return;
		mFragmentTags.add(tag);
	}

	/**
	 * Remove memorized fragments that are added
	 */
	public void removeFragments(){
		// Each fragment is removed in its own transaction, and an exception for one tag does not
		// stop the rest; the list is cleared even when some tags were not found.
		for(String tag : mFragmentTags) {
			try {
				Fragment fr = getFragmentManager().findFragmentByTag(tag);
				if (fr != null) {
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.remove(fr);
					ft.commitAllowingStateLoss();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		mFragmentTags.clear();
	}

	/*** Abstract Methods ***/
	public abstract int onChangeFragmentDelayTime(FragmentModel fragmentModel, TransactionDir transactionDir);

	public abstract void onFragmentChangeEvent(String changeType, String destName);

	public abstract void onStartedFragmentTransition(BaseFragment fromFragment, BaseFragment toFragment);

	public abstract void onRejectedChangeFragment(FragmentModel fromFragmentModel, FragmentModel toFragmentModel);

	/**
	 * cancelType values 0 to 5 are those set in changeFragment's check order.
	 */
	public abstract void onCanceledChangeFragment(final BaseFragment currentFragment, int cancelType);

	/**
	 * Returning true vetoes the change before anything is created.
	 */
	public abstract boolean onStopChangeFragment(FragmentModel fromFragmentModel, FragmentModel toFragmentModel);

	/**
	 * @return null for standard animation set.
	 * or int[] for having 1st element being FEA(forward enter animator) and
	 * 2nd element FXA(forward exit animator).
	 */
	public int[] getCustomAnimations() {
		// The default empty array leaves the model's animators in use.
		return new int[0];
	}

	/**
	 * Dynamically set animation files for next/last fragments.
	 *
	 * @param enter enter animation set
	 * @param exit  exit animation set
	 */
	public void setCustomAnimations(int enter, int exit){

	}

	/**
	 * Overridable function for device spec. back key action
	 *
	 * @return Overridable Fragment change Name
	 */
	public String getDeviceSpecActionBackKey() {
		return null;
	}

	/** Overridable function for go back according to device spec. back key
	 *
	 *
	 * @param deviceSpecDestFrag Overridable Fragment change Name
     */
	public void setDeviceSpecActionBackKey(String deviceSpecDestFrag) {};

	/**
	 * Overridable function to supply a custom ArgumentModel for the destination fragment.
	 *
	 * @param currFragmentName current fragment name, before the fragment model changes
	 * @param destFragmentJSON destination fragment json
	 * @return ArgumentModel
     */
	public ArgumentModel getArgumentModel(String currFragmentName, String destFragmentJSON) {
		// Returning null keeps the argument model that changeFragment built.
		return null;
	}

	// Index to jump to for wearable; -1 when unused
	private int jumpToIndex = -1;
	/**
	 * An index of 0 or more bypasses the already-shown check and switches the argument source in
	 * the next change, which resets it to -1.
	 */
	public void setJumpToIndexForWearable(int index) {
		jumpToIndex = index;
	}
	public int getJumpToIndexForWearable() {
		return jumpToIndex;
	}
}
