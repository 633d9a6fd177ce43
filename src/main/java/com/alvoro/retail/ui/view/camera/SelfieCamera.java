/*
 * Configures camera id "1" with the normal screen size and face detection, iris and manual focus
 * all off.
 */
package com.alvoro.retail.ui.view.camera;

import android.util.Log;

public class SelfieCamera extends Camera {
    @Override
    void prepare() {
        Log.d(TAG, "Preparing SelfieCamera..");

        setCameraId("1");
        setScreenSize("normal");

        setFaceDetectionEnabled(false);
        setIrisCameraEnabled(false);
        setManualFocusEnabled(false);
    }
}
