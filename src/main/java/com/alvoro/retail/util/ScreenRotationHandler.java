/*
 * One OrientationEventListener feeds sensor readings in, snaps each to a sector, and schedules
 * reportRunnable on a main-thread Handler. Two fields share the state: pendingAngle is the latest
 * snapped angle and reportedAngle the last one delivered. The runnable is the only place that
 * updates reportedAngle. start resets both, stop cancels any scheduled report, and release also
 * drops the sensor listener, so start does nothing afterwards.
 */
package com.alvoro.retail.util;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.OrientationEventListener;

/**
 * Reports the device angle (0, 90, 180 or 270 degrees, as OrientationEventListener counts them)
 * from the orientation sensor while started. A reading snaps to the nearest right angle; the
 * listener hears the first angle and then each change. With a timeout set, a new angle must hold
 * for that many milliseconds before it is reported.
 */
public class ScreenRotationHandler {
    private static final String TAG = ScreenRotationHandler.class.getSimpleName();

    public interface OnChangeOrientationListener {
        void OnChangeOrientation(int orientation);
    }

    private OrientationEventListener orientationEventListener;
    private volatile OnChangeOrientationListener listener;
    /**
     * Reports are always delivered on the main thread, whatever thread supplies the sensor
     * readings.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * With the default of 0, postDelayed reports a new angle at the next pass of the main loop.
     */
    private long timeout = 0;
    /**
     * -1 means nothing reported yet, so the first snapped angle always differs and gets reported.
     */
    private int reportedAngle = -1;
    private int pendingAngle = -1;

    private final Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            reportedAngle = pendingAngle;
            if (listener != null) {
                listener.OnChangeOrientation(reportedAngle);
            }
        }
    };

    public ScreenRotationHandler(Context context) {
        orientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Adding 45 before dividing rounds to the nearest quarter; % 4 folds 360 back to
                // 0. Examples: 44 gives 89/90 = 0, so 0; 46 gives 1, so 90; 314 gives 3, so 270;
                // 350 gives 395/90 = 4, which % 4 makes 0.
                int angle = ((degrees + 45) / 90 % 4) * 90;
                // Jitter inside the same sector leaves the pending timer running instead of
                // restarting it.
                if (angle == pendingAngle) {
                    return;
                }
                pendingAngle = angle;
                // If the angle returns to the reported one before the timeout, the removed report
                // is not re-posted. For example, 0 reported, a brief tilt to 90, then back to 0
                // reports nothing.
                handler.removeCallbacks(reportRunnable);
                if (angle != reportedAngle) {
                    handler.postDelayed(reportRunnable, timeout);
                }
            }
        };
    }

    public void setOnChangeOrientationListener(OnChangeOrientationListener listener) {
        this.listener = listener;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void start() {
        if (orientationEventListener == null) {
            return;
        }
        Log.d(TAG, "startOrientationEventListener");
        // Cleared so the first reading after a restart is reported even if it equals the angle
        // from before stop.
        reportedAngle = -1;
        pendingAngle = -1;
        orientationEventListener.enable();
    }

    public void stop() {
        handler.removeCallbacks(reportRunnable);
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    public void release() {
        stop();
        orientationEventListener = null;
    }
}
