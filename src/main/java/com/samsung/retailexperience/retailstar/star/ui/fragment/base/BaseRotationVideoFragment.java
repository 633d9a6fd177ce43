/*
 * Base fragment for a video screen that must be watched in one orientation. It reads the wanted
 * mode from the current screen's JSON. On resume it either plays the video at once when the screen
 * already matches, or hides the volume and exit controls and runs a rotate-device animation. A
 * ScreenRotationHandler, started after the enter transition, reports device angles to
 * OnChangeOrientation, which ends the animation when the user turns the device and then requests
 * the fitting activity orientation. Flags such as animationEnded, isPaused and userRotateReported
 * carry state between these callbacks, and the static lastOrientation holds the mapped mode.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.ui.base.BaseAppVideoFragment;
import com.samsung.retailexperience.retailstar.star.ui.view.rotatedevice.RotateDevice;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.ScreenRotationHandler;
import com.alvoro.retail.util.analytics.AnalyticsEvent;
import com.alvoro.retail.util.analytics.FragmentActionType;

/**
 * Subclasses supply onFinishRotationAnimation and onChangeDeviceRotation; the dummy_background and
 * rotate_device_root views in their layout are optional, since every use of them is null-checked.
 */
public abstract class BaseRotationVideoFragment extends BaseAppVideoFragment implements RotateDevice.OnAnimationEventListener, ScreenRotationHandler.OnChangeOrientationListener {
    private static final String TAG = BaseRotationVideoFragment.class.getSimpleName();

    /**
     * Static, so the value carries over to every later instance of any subclass. Holds an
     * ActivityInfo SCREEN_ORIENTATION_* value set by isOrientationSameWithDemo; -1 until the first mapping.
     */
    private static int lastOrientation = -1;

    /**
     * Created in onCreate and set to null by releaseOrientationListener in onDestroy; every use
     * checks for null, so calls outside that span do nothing.
     */
    private ScreenRotationHandler rotationHandler = null;
    /**
     * True from startOrientationListener until stopOrientationListener; onPause stops the handler
     * without clearing this, so onResume knows to start it again.
     */
    private boolean rotationHandlerActive = false;

    private RotateDevice rotateDevice;

    /**
     * Mode string from the screen JSON, or NOT_DEFINED without a parser; a value matching none of
     * the ScreenOrientation modes maps to SCREEN_ORIENTATION_SENSOR.
     */
    String orientationMode;
    ImageView dummyBackground;
    /**
     * Orientation picked from the user's rotation and applied when the animation ends; -1 means
     * none, so lastOrientation is applied instead.
     */
    int pendingOrientation = -1;
    /**
     * Decides whether a device angle report ends the rotate animation or rotates the screen
     * directly.
     */
    boolean animationEnded = false;
    boolean isPaused = false;
    /**
     * Limits the user-rotate analytics event to one per resume and keeps the timeout event from
     * also firing after it.
     */
    boolean userRotateReported = false;
    /**
     * Last angle in degrees from the handler (0, 90, 180 or 270 as tested here), or -1 before any
     * report; read by isOrientationSameWithDemo after a pause.
     */
    int hwOrientation = -1;
    /**
     * Lets OnChangeOrientation swallow the first landscape report in portrait mode; set true on
     * resume, false on pause or once used.
     */
    boolean rotationEnabled = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler exists from here but only reports once onCreateAnimatorEnd registers this
        // fragment and starts it.
        rotationHandler = new ScreenRotationHandler(getAppContext());
    }

    @Override
    public void onCreatedView(View view) {
        super.onCreatedView(view);
        dummyBackground = view.findViewById(R.id.dummy_background);

        // orientationMode must be non-null after this block, since the line below and isOrientationSameWithDemo
        // call equals on it.
        if( jsonParser != null ) {
            orientationMode = jsonParser.getFragmentOrientation(getActivity(), stashProvider.getCurrentJson());
        }
        else {
            orientationMode = "NOT_DEFINED";
        }
        if( orientationMode.equals("NOT_DEFINED") ) {
            Log.d(TAG, "#### Orientation mode of Video is not defined !!");
        }
        rotateDevice = view.findViewById(R.id.rotate_device_root);
        // Must follow the lookup above, since it configures rotateDevice and registers this
        // fragment for its animation-end callback.
        setUpRotateViewAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume; the matching branch sets animationEnded at once so device reports
        // rotate the screen instead of ending an animation.
        animationEnded = false;
        rotationEnabled = true;

        if( isOrientationSameWithDemo() ) {
            setRotationViewVisibility(View.INVISIBLE);
            animationEnded = true;
            if( mVideoView != null ) {
                playVideo(mVideoView);
            }
        }
        else {
            if( getVolumeControl() != null ) {
                getVolumeControl().setVolumeControlUIVisibility(View.GONE);
            }
            setExitButtonVisibility(View.GONE);
            startRotateViewAnimation();
        }
        // Cleared only after isOrientationSameWithDemo, so a resume that follows a pause takes the
        // stored-hwOrientation branch instead of reading the display.
        isPaused = false;
        userRotateReported = false;

        // On the first resume the flag is still false, so starting waits for onCreateAnimatorEnd.
        if( rotationHandlerActive ) {
            startOrientationListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        rotationEnabled = false;
        // No reports while another screen or app shows; onResume starts the handler again.
        if( rotationHandlerActive && rotationHandler != null ) {
            rotationHandler.stop();
        }
        // If ending the animation leads to onRotateDeviceViewAnimationEnded, the isPaused flag set
        // above keeps it from changing orientation or calling the subclass.
        if( rotateDevice != null ) {
            setRotationViewVisibility(View.INVISIBLE);
            endRotateAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stop comes first because release nulls the handler, after which stop would be skipped.
        stopOrientationListener();
        releaseOrientationListener();
    }

    @Override
    public void onCreateAnimatorStart(boolean isEnter, int transit, RetailUIConst.TransactionDir direction) {
        super.onCreateAnimatorStart(isEnter, transit, direction);
    }

    @Override
    public void onCreateAnimatorEnd(boolean isEnter, int transit, RetailUIConst.TransactionDir direction) {
        super.onCreateAnimatorEnd(isEnter, transit, direction);
        // Reports start only after the enter transition, so no angle arrives while the fragment is
        // still animating in.
        if( isEnter ) {
            if( rotationHandler != null ) {
                rotationHandler.setOnChangeOrientationListener(this);
                startOrientationListener();
            }
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "Orientation is changed : "+newConfig.orientation);

        // Portrait is requested only when the mapped mode is portrait and the new configuration is
        // portrait or landscape; anything else requests reverse landscape. Example: mode landscape
        // gives lastOrientation SCREEN_ORIENTATION_LANDSCAPE, so the else branch runs.
        if( (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) &&
                lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ) {
            Log.d(TAG, "Orientation is changed and set to  portrait");
            applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else {
            Log.d(TAG, "Orientation is changed and set to  landscape");
            applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        super.onConfigurationChanged(newConfig);
    }


    // Maps the configured mode to an ActivityInfo orientation and tells whether the screen already matches it.
    private boolean isOrientationSameWithDemo() {
        // Result stays false unless a branch proves a match; the paused branch may also request an
        // orientation as a side effect.
        boolean result = false;
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;

        if( orientationMode.equals(ScreenOrientation.ActivityOrientation.LANDSCAPE.getOrientation()) ) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        else if( orientationMode.equals(ScreenOrientation.ActivityOrientation.PORTRAIT.getOrientation()) ) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        else if( orientationMode.equals(ScreenOrientation.ActivityOrientation.REVERSE_LANDSCAPE.getOrientation()) ) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        else if( orientationMode.equals(ScreenOrientation.ActivityOrientation.REVERSE_PORTRAIT.getOrientation()) ) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
        else if( orientationMode.equals(ScreenOrientation.ActivityOrientation.LOCKED.getOrientation()) ) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
        }

        // Landscape modes compare against Configuration.ORIENTATION_LANDSCAPE, other modes their
        // ActivityInfo value directly; portrait works since both portrait constants are 1.
        // Example: REVERSE_LANDSCAPE gives orientation 8 and expected 2, matching a landscape
        // configuration.
        int expected = ( orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ) ? Configuration.ORIENTATION_LANDSCAPE : orientation;
        if( !isPaused ) {
            if( expected == getConfigOrientation() ) {
                result = true;
            }
            else {
                // fall back to the display rotation
                Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Only a LANDSCAPE mode can match here, through ROTATION_90 or ROTATION_270; other
                // rotations or modes leave result false.
                int rotation = display.getRotation();
                switch(rotation) {
                    case Surface.ROTATION_90:
                        if( orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            result = true;
                        }
                        break;
                    case Surface.ROTATION_270:
                        if( orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            result = true;
                        }
                        break;

                }
            }
        }
        else { // paused before.
            // Angles 0 and 180 satisfy PORTRAIT, 90 and 270 satisfy LANDSCAPE. Example:
            // hwOrientation 90 in PORTRAIT mode returns false and requests
            // SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
            if( hwOrientation == 0 ) {
                if( orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ) {
                    result = true;
                }
                else {
                    applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            else if( hwOrientation == 90 ) {
                if( orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ) {
                    result = true;
                }
                else {
                    applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
            else if( hwOrientation == 180 ) {
                if( orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ) {
                    result = true;
                }
            }
            else if( hwOrientation == 270 ) {
                if( orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    result = true;
                }
                else {
                    applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            else if( hwOrientation == -1 ) {
                // -1 means the handler never reported, so the configuration check of the unpaused
                // path is used.
                if( expected == getConfigOrientation() ) {
                    result = true;
                }
            }
        }
        // Written on every call whatever the result; OnChangeOrientation, onConfigurationChanged
        // and the animation end all read it.
        lastOrientation = orientation;
        return result;
    }

    private int getConfigOrientation() {
        int type = getActivity().getResources().getConfiguration().orientation;
        return type;
    }


    /**
     * Called after the rotate animation ends while not paused, once the orientation has been
     * requested.
     */
    public abstract void onFinishRotationAnimation();
    /**
     * Receives the angle of each report after the animation has ended, except a swallowed first
     * landscape report in portrait mode.
     */
    public abstract void onChangeDeviceRotation(int hwOrientation);

    /**
     * Restores the volume and exit controls in every case, but requests an orientation and
     * notifies the subclass only when not paused.
     */
    @Override
    public void onRotateDeviceViewAnimationEnded() {
        setRotationViewVisibility(View.INVISIBLE);
        if( !isPaused ) {
            // A rotation picked in OnChangeOrientation wins over the mapped mode. Example:
            // portrait mode, device reported 0, so pendingOrientation SCREEN_ORIENTATION_PORTRAIT
            // is applied.
            if( pendingOrientation == -1 ) {
                applyRequestedOrientation(lastOrientation);
            }
            else {
                applyRequestedOrientation(pendingOrientation);
            }
            onFinishRotationAnimation();
        }

        if( getVolumeControl() != null ) {
            getVolumeControl().setVolumeControlUIVisibility(View.VISIBLE);
        }
        setExitButtonVisibility(View.VISIBLE);
        animationEnded = true;
        // No user rotation was reported, so the end is logged as a timeout; the suffix is -1 if
        // the handler never reported.
        if( !userRotateReported && !isPaused ) {
            AnalyticsEvent.getInstance().userEvent(getActivity(), FragmentActionType.DEVICE_ROTATION_ANIMATION.getActionType(),
                    "Ended_Rotation_Animation_By_Timeout_Rotate"+hwOrientation);
        }
    }

    @Override
    public void OnChangeOrientation(int hwOrientation) {
        Log.d(TAG, "mCurrentHwOrientation !! - " + hwOrientation);
        this.hwOrientation = hwOrientation;
        // Example: portrait mode, fresh resume, device reports 90: rotationEnabled becomes false
        // and nothing else happens; the next report takes the else path.
        if( lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && rotationEnabled &&
                ( hwOrientation == 90 || hwOrientation == 270 ) ) {
            rotationEnabled = false;
        }
        else {
            if( animationEnded ) {
                // rotate the screen immediately
                if( lastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && hwOrientation == 270 ) {
                    pendingOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    applyRequestedOrientation(pendingOrientation);
                }
                else if( lastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && hwOrientation == 90 ) {
                    pendingOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    applyRequestedOrientation(pendingOrientation);
                }
                Log.d(TAG, "[RotateAnimEnded] OnChangeOrientation change to  !! - " +hwOrientation);
                onChangeDeviceRotation(hwOrientation);
            }
            else {
                Log.d(TAG, "[RotateAnim] OnChangeOrientation change to  !! - " +hwOrientation);
                // Set first; the landscape branch below clears it again when the angle does not
                // fit.
                animationEnded = true;

                // In portrait mode only angle 0 sets pendingOrientation; other angles and modes
                // still end the animation, keeping any earlier pendingOrientation.
                if(( lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                        hwOrientation == 0 )) {
                    pendingOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                else if( lastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ) {
                    if (hwOrientation == 90) {
                        pendingOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    }
                    else if (hwOrientation == 270) {
                        pendingOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                    else {
                        // Landscape expected but the device reports 0 or 180: the animation keeps
                        // running, so animationEnded is cleared again.
                        animationEnded = false;
                        return;
                    }
                }

                if( !userRotateReported ) {
                    AnalyticsEvent.getInstance().userEvent(getActivity(), FragmentActionType.DEVICE_ROTATION_ANIMATION.getActionType(),
                            "Ended_Rotation_Animation_By_User_Rotate_"+hwOrientation);
                    userRotateReported = true;
                }

                // If this fires onRotateDeviceViewAnimationEnded, userRotateReported is already
                // set, so no timeout event is logged.
                endRotateAnimation();
            }
        }
    }

    /**
     * Skips -1, the unset value of lastOrientation and pendingOrientation.
     */
    private void applyRequestedOrientation(int orientation) {
        if( orientation != -1 ) {
            getActivity().setRequestedOrientation(orientation);
        }
    }

    /**
     * Has no effect before onCreate or after onDestroy, when the handler is null.
     */
    protected void setOrientationChangeTimeout(long timeoutOffset) {
        if( rotationHandler != null ) {
            rotationHandler.setTimeout(timeoutOffset);
        }

    }

    private void startOrientationListener() {
        if( rotationHandler != null ) {
            rotationHandler.start();
            rotationHandlerActive = true;
        }
    }

    private void stopOrientationListener() {
        if( rotationHandler != null ) {
            rotationHandler.stop();
            rotationHandlerActive = false;
        }
    }

    /**
     * Detaches this fragment and drops the handler, so later helper calls do nothing.
     */
    private void releaseOrientationListener() {
        if( rotationHandler != null ) {
            rotationHandler.release();
            rotationHandler.setOnChangeOrientationListener(null);
            rotationHandler = null;
        }
    }

    protected void setRotationViewVisibility(int visibility) {
        if( rotateDevice != null ) {
            rotateDevice.setVisibility(visibility);
        }
        if( dummyBackground != null ) {
            dummyBackground.setVisibility(visibility);
        }
    }

    /**
     * Sets each phase's timings, builds the animation, then registers this fragment for its end
     * event.
     */
    protected void setUpRotateViewAnimation() {
        if(rotateDevice != null){
            rotateDevice.setFadeInWholeViewDuration(400, 50);
            rotateDevice.setFadeInArrowAndDevice(500, 100);
            rotateDevice.setFadeOutArrowAndDevice(500, 100);
            rotateDevice.setRotateLeftDuration(500, 100);
            rotateDevice.setRotateRightDuration(500, 100);
            rotateDevice.setFadeOutWholeViewDuration(true, 500 , 100);
            rotateDevice.setupAnimation();
            rotateDevice.setOnAnimationEvent(this);
        }
    }

    protected void startRotateViewAnimation() {
        if(rotateDevice != null){
            // Alpha 0 before showing, so the view does not appear at full opacity before start()
            // runs.
            rotateDevice.setAlpha(0);
            rotateDevice.setVisibility(View.VISIBLE);
            rotateDevice.start();
        }
    }

    protected void endRotateAnimation() {
        if( rotateDevice != null ) {
            rotateDevice.end();
        }
    }
}
