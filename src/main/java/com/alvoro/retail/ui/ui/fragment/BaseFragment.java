package com.alvoro.retail.ui.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.alvoro.retail.base.ui.fragment.RetailFragment;
import com.alvoro.retail.res.util.config.EnvironmentManager;
import com.alvoro.retail.ui.RetailUIApplication;
import com.alvoro.retail.ui.gson.model.ArgumentModel;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.ui.activity.BaseActivity;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.DisplayUtil;
import com.alvoro.retail.util.SoundUtil;
import com.alvoro.retail.util.analytics.FragmentChangeType;
import com.alvoro.retail.util.headsetMonitor.HeadsetPlugMonitor;
import com.alvoro.retail.util.headsetMonitor.IHeadsetPlugMonitorListener;

/**
 * @ingroup                 RetailUI-UI
 * @defgroup RetailUI-UI-Fragment   Fragment
 */

/**
 * @ingroup RetailUI-UI-Fragment
 * @class   BaseFragment
 * @brief   app fragment base class
 */
public abstract class BaseFragment extends RetailFragment implements IHeadsetPlugMonitorListener {
    /**
     * Tag for this class's log messages.
     */
    private static final String logTag = BaseFragment.class.getSimpleName();

    /**
     * Set back to true on every onResume. Only onStartedFragmentTransitionToSendPrevFrag clears
     * it.
     */
    private boolean allowUserInput      = true; ///< whether user can press buttons, etc.

    protected View view                 = null; ///< fragment view base class

    protected RetailUIConst.TransactionDir transactionDir   = null; ///< current move direction to this fragment.
    protected ArgumentModel argumentModel                   = null; ///< argument model of this fragment.

    /**
     * Delay in milliseconds, 200 by default. setScreenModeTime clamps negative values to 0.
     */
    private   int screenModeTime        = 200;  ///< delay time before screen mode adjustment
    private   Handler handler           = new Handler();    ///< handler
    /**
     * Posted on the handler to apply the screen mode a second time after the delay.
     */
    private   Runnable screenModeRunnable   = new Runnable() {
                                                  @Override public void run() {
                                                      setRetailScreenMode();
                                                  }
                                              };  ///< screen mode adjustment runnable


    public BaseFragment() {
    }

    /**
     * Registers this fragment as a headset listener. onDestroy removes it, so each create is
     * paired with one removal.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register headset monitoring
        HeadsetPlugMonitor.getInstance().addListener(this);
    }

    public abstract void onBackPressed();

    /**
     * fragment was created with argument model.
     *
     * @param argumentModel     arguments model
     */
    protected void onCreated(ArgumentModel argumentModel) {
    }

    /**
     * called with the view of this fragment
     *
     * @param view  container view of this fragment
     */
    public void onCreatedView(final View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables input that a transition to the previous fragment may have blocked.
        allowUserInput = true;
        setRetailScreenMode();
        // apply the screen mode again after a delay
        startScreenModeTimer(true, getScreenModeTime());
        // Brightness and volume both come from the host activity's current fragment model, so they
        // are only applied while a BaseActivity hosts this fragment.
        adjustBrightness();
        adjustVolume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending screen mode run so it cannot fire while the fragment is paused.
        startScreenModeTimer(false, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks must be removed before the handler is cleared. Once it is null,
        // startScreenModeTimer does nothing.
        startScreenModeTimer(false, 0);
        handler = null;
        // unregister headset monitoring
        HeadsetPlugMonitor.getInstance().removeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RetailUIApplication.watcher(getActivity(), this);
    }

    @NonNull
    @Override
    public View getView() {
        // Returns the view given to setView, not one built by the framework. It is null until
        // setView runs.
        return view;
    }

    /**
     * set this fragment view
     *
     * @param view  container view of this fragment
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * get current move direction to this fragment.
     * @return  RetailUIConst.TransactionDir    current move direction to this fragment
     */
    protected RetailUIConst.TransactionDir getTransactionDir() {
        return transactionDir;
    }

    /**
     * set current move direction to this fragment.
     *
     * @param transactionDir    RetailUIConst.TransactionDir    current move direction to this fragment
     */
    protected void setTransactionDir(RetailUIConst.TransactionDir transactionDir) {
        this.transactionDir = transactionDir;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, final int nextAnim) {
        Animator currentAnimator;

        // A resource id of 0 means no animation, so null is returned and no animator runs.
        if (nextAnim == 0) {
            currentAnimator = null;
        } else {
            currentAnimator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
            if (currentAnimator != null) {
                currentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        // The direction is read when the event fires, not when the animator was
                        // created.
                        onCreateAnimatorCancel(enter, nextAnim, getTransactionDir());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onCreateAnimatorEnd(enter, nextAnim, getTransactionDir());
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        onCreateAnimatorStart(enter, nextAnim, getTransactionDir());
                    }
                });
            }
        }

        return currentAnimator;
    }

    /**
     *  override this method if derived fragment want to modify the components whenever the animation is started.
     *
     * @param enter             whether this fragment is entering.
     * @param nextAnim          next animation resource, like fade in / fade out.
     * @param transactionDir    current move direction to this fragment.
     */
    public void onCreateAnimatorStart(boolean enter, final int nextAnim, RetailUIConst.TransactionDir transactionDir) {
    }

    /**
     *  override this method if derived fragment want to modify the components whenever the animation is ended.
     *
     * @param enter             whether this fragment is entering.
     * @param nextAnim          next animation resource, like fade in / fade out.
     * @param transactionDir    current move direction to this fragment.
     */
    public void onCreateAnimatorEnd(boolean enter, final int nextAnim, RetailUIConst.TransactionDir transactionDir) {
    }

    /**
     *  override this method if derived fragment want to modify the components whenever the animation is canceled.
     *
     * @param enter             whether this fragment is entering.
     * @param nextAnim          next animation resource, like fade in / fade out component.
     * @param transactionDir    current move direction to this fragment.
     */
    protected void onCreateAnimatorCancel(boolean enter, final int nextAnim, RetailUIConst.TransactionDir transactionDir) {
    }

    /**
     * get argument model containing data related with this fragment, and clear it.
     *
     * @return  ArgumentModel   arguments model
     */
    public ArgumentModel getArgumentModel() {
        // One-shot read: the model is returned once and cleared, so a second call returns null.
        ArgumentModel retModel = null;
        if (argumentModel != null) {
            retModel = argumentModel;
            argumentModel = null;
        }
        return retModel;
    }

    /**
     * set argument model containing data related with this fragment.
     *
     * @param argumentModel ArgumentModel   arguments model
     */
    public void setArgumentModel(ArgumentModel argumentModel) {
        this.argumentModel = argumentModel;
    }

    /**
     * move to another fragment. This is wrapper method of activity's "public void changeFragment(String name, TransactionDir transDir, FragmentChangeType fragType)"
     *
     * @param name          fragment tag name
     * @param transDir      TransactionDir      current move direction to this fragment
     * @param fragType      FragmentChangeType  type represents what type triggered changing current fragment.
     */
    public void changeFragment(String name, RetailUIConst.TransactionDir transDir, FragmentChangeType fragType) {
        // Any failure, such as a host that is not a BaseActivity or a detached fragment, is only
        // printed. The change is then dropped.
        try {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.changeFragment(name, transDir, fragType);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Move to the missing content screen.
     *
     * @param missingItemName   name of missing item.
     */
    public void showMissingContentActivity(String missingItemName) {
        // The host must be a BaseActivity. Exceptions here are not caught.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showMissingContentActivity(getAppContext(), missingItemName);
    }

    /**
     * called whenever a change fragment event is canceled. Let derived class to know current handling is canceled.
     *
     * @param   changeFragEventId       ID of event which triggered fragment changing.
     */
    public void onCanceledChangeFragmentEvent(int changeFragEventId) {
    }

    /**
     * called whenever fragment transition to previous fragment was started. User input is ignored from now on.
     */
    public void onStartedFragmentTransitionToSendPrevFrag() {
        // Input stays blocked until the next onResume.
        allowUserInput = false;
    }

    /**
     * called whenever fragment transition to next fragment was started.
     */
    public void onStartedFragmentTransitionToNextFrag() {
    }

    /**
     * check whether user can press buttons, etc.
     *
     * @return  boolean to indicate whether user can press buttons, etc
     */
    public boolean IsAllowUserInput() {
        return allowUserInput;
    }

    /**
     * get current fragment model.
     *
     * @return  FragmentModel   fragment model of the host activity, or null
     */
    protected FragmentModel getCurrentFragmentModel() {
        FragmentModel fragmentModel = null;
        // instanceof is false for null, so a detached fragment gets null.
        if(getActivity() instanceof BaseActivity) {
            fragmentModel = ((BaseActivity)getActivity()).getFragmentModel();
        }
        return fragmentModel;
    }

    /**
     * set the no-interaction timeout of the current fragment and apply it.
     *
     * @param   timeoutTime     the time to set in FragmentModel.timeoutTime field
     */
    protected void resetUserInterActionTimer(int timeoutTime) {
        // The host must be a BaseActivity with a non-null model. The timeout is stored as a
        // decimal string, e.g. 30000 becomes "30000", and the activity then reapplies it.
        getCurrentFragmentModel().setTimeoutTime(Integer.toString(timeoutTime));
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setNoInteractionTimeoutDuration();
    }

    /**
     * set time interval before run screen mode adjustment in milli-second.
     *
     * @param   screenModeTime     adjustment time in milli-second.
     */
    protected void setScreenModeTime(int screenModeTime) {
        // Negative values clamp to 0, e.g. -50 becomes 0.
        this.screenModeTime = screenModeTime < 0 ? 0 : screenModeTime;
    }

    /**
     *  get time interval before run screen mode adjustment in milli-second.
     *
     * @return    adjustment time in milli-second.
     */
    protected int getScreenModeTime() {
        return screenModeTime;
    }

    /**
     * start to count down for screen mode adjustment.
     *
     * @param   isStart     whether timer is started or stopped.
     * @param   screenModeTime     adjustment countdown time in milli-second.
     */
    protected void startScreenModeTimer(boolean isStart, int screenModeTime) {
        // After onDestroy the handler is null, so both starting and stopping do nothing.
        if(handler != null && screenModeRunnable != null) {
            if(isStart) {
                setScreenModeTime(screenModeTime);
                // Removing before posting keeps at most one run pending. Each start restarts the
                // full delay.
                handler.removeCallbacks(screenModeRunnable);
                handler.postDelayed(screenModeRunnable, getScreenModeTime());
            } else {
                handler.removeCallbacks(screenModeRunnable);
            }
        }
    }

    /**
     * Set the immersive state of the device.
     */
    protected void setRetailScreenMode() {
        FragmentModel currentFragmentModel = getCurrentFragmentModel();
        if(currentFragmentModel != null) {
            int uiOptions = 0;
            String screenMode = currentFragmentModel.getScreenMode();

            if(   (screenMode != null)
                    && (screenMode.equals("") == false)) {
                // Integer.decode accepts decimal, 0x hex and leading-0 octal, e.g. "0x10" gives
                // 16. A non-numeric string throws NumberFormatException. A null or empty mode
                // leaves the options at 0.
                uiOptions = Integer.decode(screenMode);
            }
            DisplayUtil.getInstance().setScreenMode(getActivity(), uiOptions);
        }
    }

    /**
     * adjust screen brightness.
     */
    private void adjustBrightness() {
        // Brightness control is on unless the config turns it off.
        if(EnvironmentManager.getInstance().getBooleanValue(getAppContext(), "enableBrightnessControl", true)) {
            FragmentModel currentFragmentModel = getCurrentFragmentModel();
            if(currentFragmentModel == null){
                Log.w(logTag, "##### Brightness value is null");
            } else {
                int brightnessValue = currentFragmentModel.getBrightness();

                //If authored data does not contain brightness information and
                //config says so, then change brightness to the configured default value
                if (EnvironmentManager.getInstance().getBooleanValue(getAppContext(), "applyDefaultBrightness", true) && brightnessValue == -1) {
                    // -1 means the model has no brightness. The config default ratio is 100.
                    brightnessValue = EnvironmentManager.getInstance().getIntValue(getAppContext(), "defaultBrightnessRatio", 100);
                }

                // A value outside 0..100, or -1 when no default applies, leaves brightness
                // unchanged.
                if(brightnessValue != -1) {
                    if(   (brightnessValue >= 0)
                            && (brightnessValue <= 100) ) {
                        DisplayUtil.getInstance().setApplicationBrightness(getActivity(), brightnessValue);
                    }
                }
            }
        }
    }

    /**
     * Reruns volume selection so the speaker or headset value follows the plugged state.
     */
    @Override
    public void onChangedHeadsetPlugStatus() {
        adjustVolume();
    }

    /**
     * adjust App volume.
     */
    private void adjustVolume() {
        if(EnvironmentManager.getInstance().getBooleanValue(getAppContext(), "enableVolumeControl", true)) {
            FragmentModel currentFragmentModel = getCurrentFragmentModel();
            if(currentFragmentModel == null){
                Log.w(logTag, "##### Volume values is null");
            } else {
                int volumeValue, defaultVolumeValue;
                String volumeName;

                int connectedType = SoundUtil.getInstance().isHeadsetConnected(getAppContext());
                switch(connectedType) {
                    case 0: // headset disconnected
                        volumeValue = currentFragmentModel.getSpeakerVolume();
                        defaultVolumeValue = 80;
                        volumeName = "defaultSpeakerVolumeRatio";
                        break;
                    case 1: // headset connected
                        volumeValue = currentFragmentModel.getHeadsetVolume();
                        defaultVolumeValue = 35;
                        volumeName = "defaultHeadsetVolumeRatio";
                        break;
                    default:
                        // headset state is unknown, leave the volume as it is
                        Log.w(logTag, "We don't know if a headset is plugged.");
                        return;
                }

                //If authored data does not contain volume information and
                //config says so, then change volume to the configured default value
                if (EnvironmentManager.getInstance().getBooleanValue(getAppContext(), "applyDefaultVolume", false) && volumeValue == -1) {
                    volumeValue = EnvironmentManager.getInstance().getIntValue(getAppContext(), volumeName, defaultVolumeValue);
                }

                // Only percentages from 0 to 100 are applied.
                if(volumeValue != -1) {
                    if(   (volumeValue >= 0)
                            && (volumeValue <= 100) ) {
                        SoundUtil.getInstance().setVolumeAsPercentage(getAppContext(), volumeValue);
                    }
                }
            }
        }
    }

}
