/*
 * Configures camera id "1" with the "face" screen size, face detection on, and iris and manual
 * focus off.
 */
package com.alvoro.retail.ui.view.camera;

import android.util.Log;

public class FaceDetectionCamera extends Camera {
    @Override
    void prepare() {
        Log.d(TAG, "Preparing FaceDetectionCamera..");

        setCameraId("1");
        setScreenSize("face");

        setIrisCameraEnabled(false);
        setFaceDetectionEnabled(true);
        setManualFocusEnabled(false);
    }
}
