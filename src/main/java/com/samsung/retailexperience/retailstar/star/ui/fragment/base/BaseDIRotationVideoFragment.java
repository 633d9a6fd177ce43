/*
 * Shows a rotate-the-device overlay over a video demo until the screen orientation suits the one
 * the current JSON asks for, and plays the video at once when it already does. onResume() calls
 * isOrientationSameWithDemo(), which maps the JSON orientation string to an ActivityInfo target,
 * stores it in the static lastOrientation, and either reports a match or lets onResume() start the
 * overlay. Angle readings from orientationHandler go to OnChangeOrientation(), which ends the
 * overlay on a suitable turn or, once the overlay has ended, follows landscape turns and forwards
 * the angle to onChangeDeviceRotation(). The overlay's end callback applies the stored or target
 * orientation, restores the controls and calls onFinishRotationAnimation(). A second handler ends
 * the overlay in one portrait mismatch case.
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
import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIVideoFragment;
import com.samsung.retailexperience.retailstar.star.ui.view.rotatedevice.RotateDevice;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.ScreenRotationHandler;
import com.alvoro.retail.util.analytics.AnalyticsEvent;
import com.alvoro.retail.util.analytics.FragmentActionType;

/**
 * Description   :BaseDIRotationVideoFragment - Base class that deals with rotation of the video.
 */
public abstract class BaseDIRotationVideoFragment extends BaseDIVideoFragment implements RotateDevice.OnAnimationEventListener
        , ScreenRotationHandler.OnChangeOrientationListener {

    private static final String TAG = BaseDIRotationVideoFragment.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance of this class and outlives a single
     * fragment. isOrientationSameWithDemo() overwrites it on each resume with the ActivityInfo target,
     * e.g. 0 landscape, 1 portrait, 8 reverse landscape.
     */
    private static int lastOrientation = -1; // screen orientation (ActivityInfo value) of the demo, -1 : unknown
    /**
     * Main angle source. Its listener is attached and it is started only after the enter
     * transition ends. It is stopped on pause, restarted on resume and released in onDestroy().
     */
    private ScreenRotationHandler orientationHandler = null;
    /**
     * Second angle source with its own listener. It is started in onCreatedView(), stops itself
     * after ending the overlay, and is stopped and released in onDestroy().
     */
    private ScreenRotationHandler specificRotationHandler = null; //for special case
    /**
     * ActivityInfo value that the end callback applies in preference to lastOrientation.
     * OnChangeOrientation() and onConfigurationChanged() set it, and onResume() does not reset it.
     * Once it is not -1, onConfigurationChanged() skips its handling.
     */
    int requestedOrientation = -1; //-1 : unknown, 0 : landscape, 1: portrait,

    /**
     * False while the overlay runs. It decides whether OnChangeOrientation() treats a reading as
     * ending the overlay or as a turn to forward to the subclass.
     */
    boolean animationEnded = false;

    /**
     * Orientation string read from the current JSON in onCreatedView(). It is compared against the
     * ScreenOrientation.ActivityOrientation strings to pick the target.
     */
    String fragmentOrientation;

    private RotateDevice rotateDeviceView;
    /**
     * Shown and hidden together with rotateDeviceView by setRotationViewVisibility().
     */
    ImageView dummyBackground;

    /**
     * True from onPause() until the end of the next onResume(). While set,
     * isOrientationSameWithDemo() uses the last hardware angle, and
     * onRotateDeviceViewAnimationEnded() neither applies an orientation nor calls
     * onFinishRotationAnimation().
     */
    boolean paused = false;
    /**
     * Set by onBackPressed() and cleared on resume. While it is set, the end callback leaves the
     * overlay visible.
     */
    private boolean backPressed = false;
    /**
     * Cleared only by stopOrientationListener(). onPause() stops the handler directly, so this
     * stays true and onResume() knows to restart the handler.
     */
    private boolean orientationListenerActive = false;
    /**
     * Limits the user-rotate analytics event to one per resume. Once a user rotation has been
     * reported, the timeout event is suppressed too.
     */
    boolean rotationEventSent = false;

    /**
     * Set by moveToEndPage() and cleared on resume. While it is set, onConfigurationChanged() only
     * calls super.
     */
    boolean fragmentChangeDone = false;
    /**
     * Set by isOrientationSameWithDemo() when the display is at 90 or 270 degrees but the target is not
     * landscape. Only the specificRotationHandler listener reads it.
     */
    private boolean orientationMismatch = false;

    //Device orientation
    /*
        0, 90, 180, 270
     */

    int currentHwOrientation = -1; //-1 : unknown
    /**
     * True from resume until a portrait demo sees its first 90 or 270 degree reading, which
     * OnChangeOrientation() then ignores. onPause() clears it.
     */
    boolean awaitingHwOrientation = true;


    //=======================================================================
    // Android lifecycle
    //=======================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both handlers are built here with the application context, before any view exists, so
        // the listener setup in onCreatedView() and onCreateAnimatorEnd() finds them non-null.
        orientationHandler = new ScreenRotationHandler(getAppContext());
        specificRotationHandler = new ScreenRotationHandler(getAppContext());
    }

    @Override
    public void onCreatedView(View view) {
        super.onCreatedView(view);
        dummyBackground = (ImageView) view.findViewById(R.id.dummy_background);
        // The parser must return a non-null string, because equals() is called on
        // fragmentOrientation on the next line and in every orientation check.
        fragmentOrientation = jsonParser.getFragmentOrientation(getActivity(), stashProvider.getCurrentJson());

        // Only logged. The value still goes to isOrientationSameWithDemo(), whose final else picks
        // SCREEN_ORIENTATION_SENSOR for any string matching none of the listed ones.
        if (fragmentOrientation.equals("NOT_DEFINED")) {
            Log.d(TAG, "#### Orientation mode of Video is not defined !!");
        }

        rotateDeviceView = (RotateDevice) view.findViewById(R.id.rotate_device_root);
        // Needs rotateDeviceView looked up first, because it configures that view and registers
        // this fragment for its end callback.
        setUpRotateViewAnimation();

        // Covers a portrait demo that isOrientationSameWithDemo() found at 90 or 270 degrees of
        // display rotation with a non-landscape target. A reading of 0 while the overlay is
        // visible ends the overlay. The flag is cleared and the handler stopped, so this fires
        // once per start.
        specificRotationHandler.setOnChangeOrientationListener(new ScreenRotationHandler.OnChangeOrientationListener() {
            @Override
            public void OnChangeOrientation(int orientation) {
                if (orientationMismatch && rotateDeviceView.getVisibility() == View.VISIBLE
                        && lastOrientation == 1 && orientation == 0) {

                    orientationMismatch = false;
                    Log.d(TAG, "@@@@@gggggg isOrientationSameWithDemo false -  mSpecificRotationHandler working with orientation - " + orientation);
                    endRotateAnimation();
                    specificRotationHandler.stop();
                }
            }
        });

        // Started right away, unlike orientationHandler, which waits for the enter transition to
        // end.
        specificRotationHandler.start();
    }

    /**
     * True only when the current fragment model and this fragment's model both report a non-null
     * getMe() and the two differ. Any null gives false, so onResume() then plays the video.
     */
    private boolean isOtherFragmentCurrent() {
        boolean isOtherFragmentCurrent = false;
        FragmentModel currentFragmentModel = getCurrentFragmentModel();
        if (currentFragmentModel != null) {
            String currentMe = currentFragmentModel.getMe();
            if (currentMe != null && mFragmentModel != null) {
                String me = mFragmentModel.getMe();
                if (me != null) {
                    if (!me.equals(currentMe)) {
                        isOtherFragmentCurrent = true;
                    }
                }
            }
        }

        return isOtherFragmentCurrent;
    }

    @Override
    public void onResume() {
        super.onResume();

        backPressed = false;

        // Per-resume flags are reset before the orientation check, because that check and the
        // overlay callbacks read them.
        animationEnded = false;
        fragmentChangeDone = false;
        awaitingHwOrientation = true;
        // Example: a portrait demo resumed in a portrait configuration matches, so the overlay is
        // hidden and the video plays. A landscape demo at 0 degrees of display rotation does not
        // match, so the overlay runs and the volume and exit controls are hidden until
        // onRotateDeviceViewAnimationEnded() shows them again.
        if (isOrientationSameWithDemo()) {
            setRotationViewVisibility(View.INVISIBLE);
            animationEnded = true;

            if (mVideoView != null) {
                // Playback starts here only when isOtherFragmentCurrent() is false.
                if (!isOtherFragmentCurrent()) {
                    playVideo(mVideoView);
                }
            }
        } else {
            if (getVolumeControl() != null) {
                getVolumeControl().setVolumeControlUIVisibility(View.GONE);
            }

            setExitButtonVisibility(View.GONE);

            startRotateViewAnimation();
        }

        // Cleared only after isOrientationSameWithDemo(), so on a resume that follows onPause() that
        // check still sees paused as true and takes the hardware-angle branch.
        paused = false;

        rotationEventSent = false;

        // Restarts only a handler that was running before the pause. Before the first enter
        // transition ends, onCreateAnimatorEnd() is what starts it.
        if (orientationListenerActive) {
            startOrientationListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "@@@@@gggggg onPause");
        // Makes the next isOrientationSameWithDemo() use the last hardware angle. It also keeps
        // onRotateDeviceViewAnimationEnded() from requesting an orientation while paused.
        paused = true;
        awaitingHwOrientation = false;
        if (orientationListenerActive && orientationHandler != null) {
            orientationHandler.stop();
        }

        // The overlay's animation is ended but its visibility is left as is. onResume() sets it
        // again.
        if (rotateDeviceView != null) {
            endRotateAnimation();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "@@@@@gggggg onDestroy");
        // Stop comes before release. Afterwards orientationHandler is null and every helper that
        // uses it does nothing.
        stopOrientationListener();
        releaseOrientationListener();

        // The second handler is stopped, released and dropped directly, since it has no helper
        // methods.
        if (specificRotationHandler != null) {
            specificRotationHandler.stop();
            specificRotationHandler.release();
            specificRotationHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Only records the press. onRotateDeviceViewAnimationEnded() reads it to leave the overlay
        // visible, and onResume() clears it.
        backPressed = true;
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
        // during the transition. Exit transitions change nothing here.
        if (enter && orientationHandler != null) {
            orientationHandler.setOnChangeOrientationListener(this);
            startOrientationListener();
        }
    }

    @Override
    public void moveToEndPage() {
        super.moveToEndPage();

        // Set after the parent's moveToEndPage() runs. It blocks onConfigurationChanged() handling
        // until the next onResume().
        fragmentChangeDone = true;
        Log.d(TAG, "@@@@@gggggg mIsChangeFragmentDone");
    }


    //=======================================================================
    // Own methods
    //=======================================================================


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Handled only while no orientation has been requested, no angle has been read and
        // moveToEndPage() has not run. Once requestedOrientation is set below, later changes only
        // log.
        Log.d(TAG, "@@@@@ggggKKKK onConfigurationChanged called " + newConfig.orientation);

        //ignore if requestedOrientation and currentHwOrientation are not invalid value.
        if (requestedOrientation == -1 && currentHwOrientation == -1 && fragmentChangeDone == false) {
            // For a portrait demo, a landscape or portrait configuration requests portrait if the
            // overlay has ended and is not animating. Otherwise it ends the overlay, and the end
            // callback then applies the stored value 1. Other demos store nothing in this branch.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (lastOrientation == 1) {
                    Log.d(TAG, "@@@@@ggggKKKK onConfigurationChanged is changed and set to  portrait");

                    if (animationEnded && (rotateDeviceView == null || !(rotateDeviceView.isAnimationRunning()))) {
                        applyRequestedOrientation(1);   // portrait
                    } else {
                        endRotateAnimation();
                    }
                    requestedOrientation = 1;
                }
            } else if (newConfig.orientation == 0) {
                // This branch and the reverse-landscape one below compare
                // Configuration.orientation with ActivityInfo values. They are reached only for
                // configuration values other than landscape and portrait.
                Log.d(TAG, "@@@@@ggggKKKK onConfigurationChanged is changed and set to  landscape");
                if (animationEnded && (rotateDeviceView == null || !(rotateDeviceView.isAnimationRunning()))) {
                    applyRequestedOrientation(0);   // landscape
                } else {
                    endRotateAnimation();
                }
                requestedOrientation = 0;
            } else if (newConfig.orientation == 8) {
                Log.d(TAG, "@@@@@ggggKKKK onConfigurationChanged is changed and set to reverse landscape");
                if (animationEnded && (rotateDeviceView == null || !(rotateDeviceView.isAnimationRunning()))) {
                    applyRequestedOrientation(8);   // reverse landscape
                } else {
                    endRotateAnimation();
                }
                requestedOrientation = 8;
            }
        } else if (fragmentChangeDone == false){
            Log.d(TAG, "@@@@@ggggKKKK Duplicated onConfigurationChanged");
        }
        // The parent is called last, in every case, after any request has been recorded.
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Returns Configuration.orientation, such as ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE,
     * not an ActivityInfo value. Callers therefore convert the target with
     * ScreenOrientation.toConfigOrientation() before comparing.
     */
    private int getConfigOrientation() {
        return getActivity().getResources().getConfiguration().orientation;
    }


    /**
     * Decides whether the screen already suits the demo, and after a pause may request an
     * orientation itself. Any string matching none of the listed orientations becomes
     * SCREEN_ORIENTATION_SENSOR.
     */
    private boolean isOrientationSameWithDemo() {

        boolean isOrientationMatchesWithJson = false;

        Log.d(TAG, "@@@@@gggggg isOrientationSameWithDemo call 1");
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

                // When the configuration differs, the display rotation decides. At 90 or 270
                // degrees only a landscape target matches, and any other target sets
                // orientationMismatch. At 0 or 180 the result stays false.
                WindowManager window = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
                int rotation = window.getDefaultDisplay().getRotation();
                switch (rotation) {
                    case Surface.ROTATION_0:
                        Log.d(TAG, "@@@@@gggggg isOrientationSameWithDemo call 2");
                        break;
                    case Surface.ROTATION_90:
                        Log.d(TAG, "@@@@@gggggg isOrientationSameWithDemo call 3 " + currentHwOrientation);
                        if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            isOrientationMatchesWithJson = true;
                        } else {
                            Log.d(TAG, "@@@@@gggggg isOrientationSameWithDemo false");
                            orientationMismatch = true;
                        }
                        break;
                    case Surface.ROTATION_180:
                        Log.d(TAG, "@@@@@gggggg isOrientationSameWithDemo call 4");
                        break;
                    case Surface.ROTATION_270:
                        Log.d(TAG, "@@@@@gggggg isOrientationSameWithDemo call 5 " + currentHwOrientation);
                        if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            isOrientationMatchesWithJson = true;
                        } else {
                            Log.d(TAG, "@@@@@gggggg isOrientationSameWithDemo false");
                            orientationMismatch = true;
                        }
                        break;
                }
            }
        } else {
                // After a pause, the last angle from orientationHandler decides. Example: a
                // portrait demo last read at 90 degrees does not match, so reverse landscape (8)
                // is requested and onResume() starts the overlay. A landscape demo read at 270
                // matches.
                if (currentHwOrientation == 0) {
                    if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        isOrientationMatchesWithJson = true;
                    } else {
                        Log.d(TAG, "@@@@@gggggg setRequestedOrientation call 1");
                        applyRequestedOrientation(1); //portrait
                    }
                } else if (currentHwOrientation == 90) {
                    if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        isOrientationMatchesWithJson = true;
                    } else {
                        Log.d(TAG, "@@@@@gggggg setRequestedOrientation call 2");
                        applyRequestedOrientation(8); //SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    }
                } else if (currentHwOrientation == 180) {
                    // At 180 degrees a mismatch requests nothing.
                    if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        isOrientationMatchesWithJson = true;
                    }
                } else if (currentHwOrientation == 270) {
                    if (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        isOrientationMatchesWithJson = true;
                    } else {
                        Log.d(TAG, "@@@@@gggggg setRequestedOrientation call 3");
                        applyRequestedOrientation(0); // landscape
                    }
                } else if (currentHwOrientation == -1 && ScreenOrientation.toConfigOrientation(targetOrientation) == getConfigOrientation()) {
                    // With no angle read yet, the same configuration comparison as the unpaused
                    // path decides.
                    isOrientationMatchesWithJson = true;
                }
        }
        // Stored even when the result is false, so OnChangeOrientation() and the end callback work
        // against the latest target. Every instance of this class shares the static.
        lastOrientation = targetOrientation;

        return isOrientationMatchesWithJson;
    }

//=======================================================================
// Override interfaces
//=======================================================================

    @Override
    public void onRotateDeviceViewAnimationEnded() {
        // A back press leaves the overlay visible. The controls below are restored in either case.
        if (backPressed == false) {
            setRotationViewVisibility(View.INVISIBLE);
        }

        if (!paused) {
            // With no stored request, the JSON target in lastOrientation is applied.
            // applyRequestedOrientation() skips -1, so nothing is requested if both are unknown.
            if (requestedOrientation == -1) {
                Log.d(TAG, "@@@@@gggggg setRequestedOrientation call 4");
                applyRequestedOrientation(lastOrientation);
            } else {
                Log.d(TAG, "@@@@@gggggg setRequestedOrientation call 5");
                applyRequestedOrientation(requestedOrientation);
            }

            // The subclass hook runs only when not paused, and only after the orientation request.
            onFinishRotationAnimation();
        }

        if (getVolumeControl() != null) {
            getVolumeControl().setVolumeControlUIVisibility(View.VISIBLE);
        }

        setExitButtonVisibility(View.VISIBLE);

        animationEnded = true;

        // Reported as a timeout unless a user rotation already ended the overlay in this resume.
        // The label ends with the current angle, possibly -1.
        if (!rotationEventSent && !paused) {
            AnalyticsEvent.getInstance().userEvent(getActivity(), FragmentActionType.DEVICE_ROTATION_ANIMATION
                    .getActionType(), "Ended_Rotation_Animation_By_Timeout_Rotate" + currentHwOrientation);
        }
    }

    @Override
    public void OnChangeOrientation(int orientation) {
        Log.d(TAG, "gggg mCurrentHwOrientation !! - " + orientation);
        // Every reading is stored first, so isOrientationSameWithDemo() can use it after a pause
        // even if the branches below ignore it.
        currentHwOrientation = orientation;

        // The first 90 or 270 degree reading after resume for a portrait demo is dropped. Later
        // readings go to the branches below.
        if (lastOrientation == 1 && awaitingHwOrientation && (orientation == 90 || orientation == 270)) {
            Log.d(TAG, "gggg mCurrentHwOrientation returned");
            awaitingHwOrientation = false;
        } else if (animationEnded == true) {
            if (lastOrientation == 0 && orientation == 270) {
                requestedOrientation = 0;
                Log.d(TAG, "@@@@@gggggg setRequestedOrientation call 6");
                applyRequestedOrientation(requestedOrientation); // landscape
            } else if (lastOrientation == 0 && orientation == 90) {
                requestedOrientation = 8;
                Log.d(TAG, "@@@@@gggggg setRequestedOrientation call 7");
                applyRequestedOrientation(requestedOrientation); // SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            Log.d(TAG, "gggg[RotateAnimEnded] OnChangeOrientation change to  !! - " + orientation);
            onChangeDeviceRotation(orientation);
        } else {
            // While the overlay runs, a suitable turn picks the orientation to apply. Example: a
            // landscape demo at 90 degrees stores 8, and a portrait demo at 0 stores 1. A portrait
            // demo at 180 ends the overlay with requestedOrientation unchanged.
            Log.d(TAG, "gggg[RotateAnim] OnChangeOrientation change to  !! - " + orientation);

            // Set after the early return below. A landscape demo read at 0 or 180 degrees
            // therefore leaves the animation running, and later readings can still end it.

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

            // The stored requestedOrientation is applied by onRotateDeviceViewAnimationEnded(),
            // the overlay's end callback.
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
        // -1 means unknown and is never passed on. Any other value goes to
        // Activity.setRequestedOrientation() as an ActivityInfo constant.
        if (requestedChange != -1) {
            Log.d(TAG, "gggggg setRequestedOrientation - " + requestedChange);
            getActivity().setRequestedOrientation(requestedChange);
        }
    }


    /*
     * Methods related to orientation
     */
    protected void setOrientationChangeTimeout(long timeout) {
        // Forwards to the main handler only, and does nothing once it has been released.
        if (orientationHandler != null) {
            orientationHandler.setTimeout(timeout);
        }
    }

    private void startOrientationListener() {
        if (orientationHandler != null) {
            Log.d(TAG, "gggg startOrientationEventListener !!");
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
     * Also detaches this fragment as listener and drops the handler, so later helper calls do
     * nothing. It runs after stopOrientationListener() in onDestroy().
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

    /**
     * Timings are set before setupAnimation(). This fragment is registered so that the end of the
     * overlay reaches onRotateDeviceViewAnimationEnded().
     */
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

            // Made visible at alpha 0, so the overlay does not appear at full opacity before
            // start() runs.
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
     * Called from the end callback after the orientation request, only when not paused.
     * onChangeDeviceRotation() above receives each angle read after the overlay has ended.
     */
    abstract public void onFinishRotationAnimation();
}
