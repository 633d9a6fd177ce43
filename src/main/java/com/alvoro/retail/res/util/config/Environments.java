/*
 * Shared constants: the JSON key names read through EnvironmentManager, which match the serialized
 * names in EnvironmentModel, and default integer values for brightness and volume.
 */
package com.alvoro.retail.res.util.config;

public class Environments {

    /**
     * Keys are compared exactly and case-sensitively against the names in the JSON file.
     */
    public static final String FLAVOR = "flavor";
    public static final String SUPPORT_LANGUAGES = "supportLanguages";
    public static final String SUPPORT_CARRIERS = "supportCarriers";
    public static final String ENABLE_BRIGHTNESS_CONTROL = "enableBrightnessControl";
    public static final String APPLY_DEFAULT_BRIGHTNESS = "applyDefaultBrightness";
    public static final String KEY_DEFAULT_BRIGHTNESS_RATIO = "defaultBrightnessRatio";
    public static final String ENABLE_VOLUME_CONTROL = "enableVolumeControl";
    public static final String APPLY_DEFAULT_VOLUME = "applyDefaultVolume";
    public static final String KEY_DEFAULT_SPEAKER_VOLUME = "defaultSpeakerVolumeRatio";
    public static final String KEY_DEFAULT_HEADSET_VOLUME = "defaultHeadsetVolumeRatio";
    public static final String ENABLE_FACEDETECTION = "enableFaceDetection";
    public static final String ENABLE_WEARABLE = "enableWearableFunction";
    public static final String ENABLE_VIDEO_TITLE = "enableSubTitleOnVideo";
    public static final String SHOW_VIDEO_PAGE_INFO = "showTestVideoContentInfo";
    public static final String SHOW_VIDEO_TIMER = "showTestVideoTimer";
    public static final String SHOW_PLAY_PAUSE_SEEK_BUTTON = "showTestVideoControlButtons";

    /**
     * These equal the values the no-argument EnvironmentModel constructor sets: speaker 80,
     * brightness 100 and headset 35.
     */
    public static final int VALUE_DEFAULT_SPEAKER_VOLUME = 80;
    public static final int VALUE_DEFAULT_BRIGHTNESS = 100;
    public static final int VALUE_DEFAULT_HEADSET_VOLUME = 35;
}
