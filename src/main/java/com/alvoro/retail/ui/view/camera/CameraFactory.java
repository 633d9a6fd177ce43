/*
 * Maps a name to a configured camera: "selfie", "autofocus", "iris" or "face" yields that subclass
 * after prepare. Any other name returns null without preparing anything, and a null name throws
 * NullPointerException from the string switch.
 */
package com.alvoro.retail.ui.view.camera;

public class CameraFactory {
    public Camera requestCamera(String cameraName) {
        Camera camera = null;
        switch (cameraName) {
            case "selfie":
                camera = new SelfieCamera();
                break;
            case "autofocus":
                camera = new AutoFocusCamera();
                break;
            case "iris":
                camera = new IrisCamera();
                break;
            case "face":
                camera = new FaceDetectionCamera();
                break;
        }

        if (camera != null) {
            camera.prepare();
        }

        return camera;
    }
}
