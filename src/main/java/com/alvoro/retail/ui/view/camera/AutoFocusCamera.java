/*
 * Configures camera id "0" with the normal screen size, manual focus on, and face detection and
 * iris off.
 */
package com.alvoro.retail.ui.view.camera;

import android.util.Log;

public class AutoFocusCamera extends Camera {
    @Override
    void prepare() {
        Log.d(TAG, "Preparing AutoFocusCamera..");

        setCameraId("0");
        setScreenSize("normal");

        setFaceDetectionEnabled(false);
        setIrisCameraEnabled(false);
        setManualFocusEnabled(true);
    }
}
