/*
 * Configures camera id "1" with the "iris" screen size, iris on, and face detection and manual
 * focus off.
 */
package com.alvoro.retail.ui.view.camera;

import android.util.Log;

public class IrisCamera extends Camera {
    @Override
    void prepare() {
        Log.d(TAG, "Preparing IrisCamera..");

        setCameraId("1");
        setScreenSize("iris");

        setIrisCameraEnabled(true);
        setFaceDetectionEnabled(false);
        setManualFocusEnabled(false);
    }
}
