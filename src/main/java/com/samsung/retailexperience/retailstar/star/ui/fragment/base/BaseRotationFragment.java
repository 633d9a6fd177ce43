/*
 * Shows a rotate-the-device overlay on a fragment until the screen orientation suits the one the
 * current JSON asks for. onResume() calls isOrientationSameWithDemo(), which maps the JSON string
 * to an ActivityInfo target, stores it in the static lastOrientation and reports whether the
 * overlay is needed. Angle readings from orientationHandler reach OnChangeOrientation(), which
 * ends the overlay on a suitable turn or, once it has ended, follows landscape turns and forwards
 * each angle to onChangeDeviceRotation(). The overlay's end callback applies the stored or target
 * orientation and calls onFinishRotationAnimation(). onViewCreated() must run before the first
 * resume check.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.ui.base.BaseAppFragment;
import com.samsung.retailexperience.retailstar.star.ui.view.rotatedevice.RotateDevice;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.ScreenRotationHandler;
import com.alvoro.retail.util.analytics.AnalyticsEvent;
import com.alvoro.retail.util.analytics.FragmentActionType;

/**
 * Description   :BaseRotationFragment - Base class that deals with rotation in all fragments of star.
 */

public abstract class BaseRotationFragment extends BaseAppFragment implements RotateDevice.OnAnimationEventListener
        , ScreenRotationHandler.OnChangeOrientationListener {

    private static final String TAG = BaseRotationFragment.class.getSimpleName();
    /**
     * Static, and separate from the field of the same name in BaseDIRotationVideoFragment. Holds
     * the ActivityInfo target of the last isOrientationSameWithDemo() call and is shared by every instance of
     * this class.
     */
    private static int lastOrientation = -1; // screen orientation (ActivityInfo value) of the demo, -1 : unknown
    /**
     * Started only after the enter transition ends and stopped on pause. It is restarted on resume
     * while orientationListenerActive is true, and released in onDestroy().
     */
    private ScreenRotationHandler orientationHandler = null;
    /**
     * Cleared only by stopOrientationListener(). onPause() stops the handler directly, so this
     * stays true and onResume() restarts the handler.
     */
    private boolean orientationListenerActive = false;
    /**
     * ActivityInfo value that the end callback applies in preference to lastOrientation.
     * OnChangeOrientation() sets it, and onResume() does not reset it.
     */
    int requestedOrientation = -1; //-1 : unknown, 0 : landscape, 1: portrait,

    /**
     * False while the overlay runs. It routes each reading in OnChangeOrientation() to the ending
     * branch or the following branch.
     */
    boolean animationEnded = false;

    /**
     * Read from the current JSON in onViewCreated(). Every orientation check calls equals() on it.
     */
    String fragmentOrientation;

    private RotateDevice rotateDeviceView;
    ImageView dummyBackground;

    /**
     * True from onPause() until the end of the next onResume(). It selects the angle-based branch
     * of isOrientationSameWithDemo() and keeps the end callback from applying an orientation.
     */
    boolean paused = false;
    /**
     * Limits the user-rotate analytics event to one per resume and suppresses the timeout event
     * after it.
     */
    boolean rotationEventSent = false;

    //Device orientation
    /*
        0, 90, 180, 270
     */

    int currentHwOrientation = -1; //-1 : unknown
    /**
     * True from resume until a portrait demo sees its first 90 or 270 degree reading, which is
     * then ignored. Cleared on pause.
     */
    boolean awaitingHwOrientation = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so onCreateAnimatorEnd() finds it non-null. Its listener is attached only
        // later.
        orientationHandler = new ScreenRotationHandler(getAppContext());
    }

    /**
     * Not an override. It looks up the overlay views, reads the JSON orientation and configures
     * the overlay, and must run before onResume() checks the orientation.
     */
    protected void onViewCreated(View view) {
        dummyBackground = (ImageView) view.findViewById(R.id.dummy_background);
        // When jsonParser is null, fragmentOrientation keeps its earlier value.
        if (jsonParser != null)
            fragmentOrientation = jsonParser.getFragmentOrientation(getActivity(), stashProvider.getCurrentJson());

        // Only logged. The target falls back to SCREEN_ORIENTATION_SENSOR for any string matching
        // none of the listed ones.
        if (fragmentOrientation.equals("NOT_DEFINED")) {
            Log.d(TAG, "#### Orientation mode of Video is not defined !!");
        }

        rotateDeviceView = (RotateDevice) view.findViewById(R.id.rotate_device_root);
        setUpRotateViewAnimation();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reset before isOrientationSameWithDemo(), which decides whether the rotate animation is needed at
        // all.
        animationEnded = false;
        awaitingHwOrientation = true;
        // Example: a landscape demo in a portrait configuration with the display at 90 degrees
        // still matches, so the overlay is hidden at once.
        if (isOrientationSameWithDemo()) {
            setRotationViewVisibility(View.INVISIBLE);
            animationEnded = true;
        } else {
            startRotateViewAnimation();
        }

        // Cleared only after isOrientationSameWithDemo(), so on a resume that follows onPause() that check
        // takes the hardware-angle branch.
        paused = false;
        rotationEventSent = false;

        if (orientationListenerActive) {
            startOrientationListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        awaitingHwOrientation = false;
        // No readings while another screen or app shows; onResume starts the handler again.
        if (orientationListenerActive && orientationHandler != null) {
            orientationHandler.stop();
        }

        // The overlay is hidden and its animation ended. With paused set,
        // onRotateDeviceViewAnimationEnded() requests no orientation.
        if (rotateDeviceView != null) {
            setRotationViewVisibility(View.INVISIBLE);
            endRotateAnimation();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop comes before release. Afterwards orientationHandler is null and the helpers do
        // nothing.
        stopOrientationListener();
        releaseOrientationListener();
    }

//=======================================================================
// Overriding Parent methods
//=======================================================================

    @Override
    public void onCreateAnimatorStart(boolean enter, int transit, RetailUIConst.TransactionDir transitionType) {
        super.onCreateAnimatorStart(enter, transit, transitionType);
    }

    @Override
    public void onCreateAnimatorEnd(boolean enter, int transit, RetailUIConst.TransactionDir transitionType) {
        super.onCreateAnimatorEnd(enter, transit, transitionType);

        // Only an entering transition attaches the listener and starts readings, so none arrive
        // during the transition.
        if (enter && orientationHandler != null) {
            orientationHandler.setOnChangeOrientationListener(this);
            startOrientationListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs. Orientation is handled through angle readings, not configuration changes.
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "Orientation is changed : " + newConfig);
    }


    /**
     * Returns Configuration.orientation, so the target is converted with
     * ScreenOrientation.toConfigOrientation() before comparing.
     */
    private int getConfigOrientation() {
        return getActivity().getResources().getConfiguration().orientation;
    }


    /**
     * Any string matching none of the listed orientations becomes SCREEN_ORIENTATION_SENSOR.
     * Outside a pause, nothing is requested here.
     */
    private boolean isOrientationSameWithDemo() {

        boolean isOrientationMatchesWithJson = false;

        int targetOrientation;
        if (fragmentOrientation.equals(ScreenOrientation.ActivityOrientation.LANDSCAPE.getOrientation())) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (fragmentOrientation.equals(ScreenOrientation.ActivityOrientation.PORTRAIT.getOrientation())) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (fragmentOrientation.equals(ScreenOrientation.ActivityOrientation.REVERSE_LANDSCAPE.getOrientation())) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (fragmentOrientation.equals(ScreenOrientation.ActivityOrientation.REVERSE_PORTRAIT.getOrientation())) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (fragmentOrientation.equals(ScreenOrientation.ActivityOrientation.LOCKED.getOrientation())) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
        } else {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }

        if (paused == false) {
            // Compared against Configuration.orientation as returned by getConfigOrientation().
            if (ScreenOrientation.toConfigOrientation(targetOrientation) == getConfigOrientation()) {
                isOrientationMatchesWithJson = true;
            } else {

                // When the configuration differs, only a landscape target at 90 or 270 degrees of
                // display rotation matches. At 0 and 180 the result stays false.
                WindowManager window = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
                int rotation = window.getDefaultDisplay().getRotation();
                switch (rotation) {
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_270:
                        if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            isOrientationMatchesWithJson = true;
                        }
                        break;
                }
            }
        } else {
            // After a pause, the last angle decides, and a mismatch may request an orientation
            // here. Example: a landscape demo last read at 0 degrees does not match, so portrait
            // (1) is requested. At 180 nothing is requested.
            if (currentHwOrientation == 0) {
                if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    isOrientationMatchesWithJson = true;
                } else {
                    applyRequestedOrientation(1); //portrait
                }
            } else if (currentHwOrientation == 90) {
                if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    isOrientationMatchesWithJson = true;
                } else {
                    applyRequestedOrientation(8); //SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
            } else if (currentHwOrientation == 180) {
                if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    isOrientationMatchesWithJson = true;
                }
            } else if (currentHwOrientation == 270) {
                if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    isOrientationMatchesWithJson = true;
                } else {
                    applyRequestedOrientation(0); // landscape
                }
            } else if (currentHwOrientation == -1 && ScreenOrientation.toConfigOrientation(targetOrientation) == getConfigOrientation()) {
                // With no angle read yet, the configuration comparison decides.
                isOrientationMatchesWithJson = true;
            }
        }
        // Stored even on a mismatch, so later readings and the end callback use this target.
        lastOrientation = targetOrientation;

        return isOrientationMatchesWithJson;
    }

//=======================================================================
// Override interfaces
//=======================================================================

    @Override
    public void onRotateDeviceViewAnimationEnded() {

        // The overlay is always hidden here, also when paused.
        setRotationViewVisibility(View.INVISIBLE);

        if (!paused) {
            // A stored request wins over the JSON target. If both are -1, nothing is requested.
            if (requestedOrientation == -1) {
                applyRequestedOrientation(lastOrientation);
            } else {
                applyRequestedOrientation(requestedOrientation);
            }

            onFinishRotationAnimation();
        }

        animationEnded = true;

        // Counted as a timeout only if no user rotation was reported in this resume. The label
        // ends with the last angle, or -1.
        if (!rotationEventSent && !paused) {
            AnalyticsEvent.getInstance().userEvent(getActivity(), FragmentActionType.DEVICE_ROTATION_ANIMATION
                    .getActionType(), "Ended_Rotation_Animation_By_Timeout_Rotate" + currentHwOrientation);
        }
    }

    @Override
    public void OnChangeOrientation(int orientation) {
        Log.d(TAG, "mCurrentHwOrientation !! - " + orientation);
        // Stored first, so that after a pause isOrientationSameWithDemo() can use it.
        currentHwOrientation = orientation;

        // The first 90 or 270 degree reading after resume for a portrait demo is dropped.
        if (lastOrientation == 1 && awaitingHwOrientation && (orientation == 90 || orientation == 270)) {
            awaitingHwOrientation = false;
        } else if (animationEnded == true) {
            if (lastOrientation == 0 && orientation == 270) {
                requestedOrientation = 0;
                applyRequestedOrientation(requestedOrientation); // landscape
            } else if (lastOrientation == 0 && orientation == 90) {
                requestedOrientation = 8;
                applyRequestedOrientation(requestedOrientation); // SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            Log.d(TAG, "[RotateAnimEnded] OnChangeOrientation change to  !! - " + orientation);
            onChangeDeviceRotation(orientation);
        } else {
            // While the overlay runs, a portrait demo at 0 stores 1, and a landscape demo stores 8
            // at 90 degrees and 0 at 270. Other targets, or a portrait demo at another angle, end
            // the overlay with requestedOrientation unchanged.
            Log.d(TAG, "[RotateAnim] OnChangeOrientation change to  !! - " + orientation);

            // Set after the early return, so a landscape demo read at 0 or 180 degrees leaves the
            // animation running and later readings can still end it.
            if (lastOrientation == 1 && orientation == 0) {
                requestedOrientation = 1;
            } else if (lastOrientation == 0 && orientation == 90) {
                requestedOrientation = 8; //ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (lastOrientation == 0 && orientation == 270) {
                requestedOrientation = 0; //ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (lastOrientation == 0) {
                return;
            }

            animationEnded = true;

            if (!rotationEventSent) {
                AnalyticsEvent.getInstance().userEvent(getActivity(), FragmentActionType.DEVICE_ROTATION_ANIMATION
                        .getActionType(), "Ended_Rotation_Animation_By_User_Rotate_" + orientation);
                rotationEventSent = true;
            }

            // The stored value is applied by onRotateDeviceViewAnimationEnded().
            endRotateAnimation();
        }
    }

    /*
        Orientation constants
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : 1
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : 0
        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : 9
        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : 8
        ActivityInfo.SCREEN_ORIENTATION_SENSOR : 4
        */
    private void applyRequestedOrientation(int requestedChange) {
        // -1 means unknown and is skipped. Other values go to Activity.setRequestedOrientation().
        if (requestedChange != -1) {
            getActivity().setRequestedOrientation(requestedChange);
        }
    }


    /*
     * Methods related to orientation handler
     */
    protected void setOrientationChangeTimeout(long timeout) {
        // Has no effect once the handler has been released.
        if (orientationHandler != null) {
            orientationHandler.setTimeout(timeout);
        }
    }

    private void startOrientationListener() {
        if (orientationHandler != null) {
            orientationHandler.start();
            orientationListenerActive = true;
        }
    }

    private void stopOrientationListener() {
        if (orientationHandler != null) {
            orientationHandler.stop();
            orientationListenerActive = false;
        }
    }

    /**
     * Detaches the listener and drops the handler after release, so later helper calls do nothing.
     */
    private void releaseOrientationListener() {
        if (orientationHandler != null) {
            orientationHandler.release();
            orientationHandler.setOnChangeOrientationListener(null);
            orientationHandler = null;
        }
    }


    //============================================================================================
    // RotateDeviceView
    //============================================================================================

    protected void setRotationViewVisibility(int visibility) {
        if (rotateDeviceView != null) {
            rotateDeviceView.setVisibility(visibility);
        }

        if (dummyBackground != null) {
            dummyBackground.setVisibility(visibility);
        }
    }

    protected void setUpRotateViewAnimation() {
        if (rotateDeviceView != null) {
            rotateDeviceView.setFadeInWholeViewDuration(400, 50);
            rotateDeviceView.setFadeInArrowAndDevice(500, 100);
            rotateDeviceView.setFadeOutArrowAndDevice(500, 100);
            rotateDeviceView.setRotateLeftDuration(500, 100);
            rotateDeviceView.setRotateRightDuration(500, 100);
            rotateDeviceView.setFadeOutWholeViewDuration(true, 500, 100);
            rotateDeviceView.setupAnimation();
            rotateDeviceView.setOnAnimationEvent(this);
        }
    }

    protected void startRotateViewAnimation() {
        if (rotateDeviceView != null) {

            // Shown at alpha 0, so the overlay does not appear at full opacity before start().
            rotateDeviceView.setAlpha(0);
            rotateDeviceView.setVisibility(View.VISIBLE);
            rotateDeviceView.start();
        }
    }

    protected void endRotateAnimation() {
        if (rotateDeviceView != null) {
            rotateDeviceView.end();
        }
    }


    //=======================================================================
    // Abstract methods
    //=======================================================================
    abstract public void onChangeDeviceRotation(int newDeviceOrientation);

    /**
     * Runs from the end callback after the orientation request, only when not paused.
     * onChangeDeviceRotation() gets each angle read after the overlay has ended.
     */
    abstract public void onFinishRotationAnimation();
}
