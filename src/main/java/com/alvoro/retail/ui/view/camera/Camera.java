/*
 * Holds one camera setup: an id, a screen-size label and three feature flags. Subclasses fill
 * these in prepare, which CameraFactory calls once right after construction. Callers read them
 * through the getters, and setFaceDetectionEnabled is the one setter open outside the package.
 */
package com.alvoro.retail.ui.view.camera;

public abstract class Camera {
    static final String TAG = Camera.class.getSimpleName();
    private String cameraId;
    private String screenSize;
    private boolean faceDetectionEnabled;
    private boolean irisCameraEnabled;
    private boolean manualFocusEnabled;

    /**
     * Should set every field, since any field a subclass leaves unset stays null or false.
     */
    abstract void prepare();

    void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraId() {
        return cameraId;
    }

    void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getScreenSize() {
        return screenSize;
    }

    void setManualFocusEnabled(boolean manualFocusEnabled) {
        this.manualFocusEnabled = manualFocusEnabled;
    }

    public boolean isManualFocusEnabled() {
        return manualFocusEnabled;
    }

    void setIrisCameraEnabled(boolean irisCameraEnabled) {
        this.irisCameraEnabled = irisCameraEnabled;
    }

    public boolean isIrisCameraEnabled() {
        return irisCameraEnabled;
    }

    public void setFaceDetectionEnabled(boolean faceDetectionEnabled) {
        this.faceDetectionEnabled = faceDetectionEnabled;
    }

    public boolean isFaceDetectionCameraEnabled() {
        return faceDetectionEnabled;
    }

    @Override
    public String toString() {
        return "Camera Class";
    }
}
