/*
 * Carries one environment configuration as a Serializable object whose fields Gson fills from
 * JSON. Each field's JSON key is given by its @SerializedName and matches the key strings in
 * Environments. The no-argument constructor delegates to the full one with fixed defaults, so when
 * Gson builds the object through it, keys absent from the JSON keep those defaults. Getters and
 * setters read and replace fields directly with no validation, and toString renders every field as
 * text for logging.
 */
package com.alvoro.retail.res.util.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnvironmentModel implements Serializable {

    /**
     * Unlike the other fields this one is public, so it can also be changed without going through
     * setFlavor.
     */
    @SerializedName("flavor")
    public String flavor;

    /**
     * The empty-list initializer runs before any constructor body, so both constructors overwrite
     * it; through the no-argument one the list ends up null.
     */
    @SerializedName("supportLanguages")
    private List<String> supportLanguages = new ArrayList<>();


    @SerializedName("supportCarriers")
    private List<String> supportCarriers = new ArrayList<>();

    @SerializedName("enableBrightnessControl")
    private boolean enableBrightnessControl;

    @SerializedName("applyDefaultBrightness")
    private boolean applyDefaultBrightness;

    /**
     * Stored as given with no range check; the no-argument default is 100.
     */
    @SerializedName("defaultBrightnessRatio")
    private int defaultBrightnessRatio;

    @SerializedName("enableVolumeControl")
    private boolean enableVolumeControl;

    @SerializedName("applyDefaultVolume")
    private boolean applyDefaultVolume;

    /**
     * Defaults to 80 through the no-argument constructor, and the headset value below to 35;
     * neither is clamped.
     */
    @SerializedName("defaultSpeakerVolumeRatio")
    private int defaultSpeakerVolumeRatio;

    @SerializedName("defaultHeadsetVolumeRatio")
    private int defaultHeadsetVolumeRatio;

    @SerializedName("enableFaceDetection")
    private boolean enableFaceDetection;

    @SerializedName("enableWearableFunction")
    private boolean enableWearableFunction;

    @SerializedName("enableSubTitleOnVideo")
    private boolean enableSubTitleOnVideo;

    @SerializedName("showTestVideoContentInfo")
    private boolean showTestVideoContentInfo;

    @SerializedName("showTestVideoTimer")
    private boolean showTestVideoTimer;

    @SerializedName("showTestVideoControlButtons")
    private boolean showTestVideoControlButtons;

    /**
     * Every argument is stored as given, including list references, so a caller that later changes
     * a list it passed also changes this model.
     */
    public EnvironmentModel(final String flavor, final List<String> supportLanguages, final List<String> supportCarriers
            , final boolean enableBrightnessControl, final boolean applyDefaultBrightness, final int defaultBrightnessRatio
            , final boolean enableVolumeControl, final boolean applyDefaultVolume, final int defaultSpeakerVolumeRatio, final int defaultHeadsetVolumeRatio
            , final boolean enableFaceDetection, final boolean enableWearableFunction, final boolean enableSubTitleOnVideo
            , final boolean showTestVideoContentInfo, final boolean showTestVideoTimer, final boolean showTestVideoControlButtons) {
        this.flavor = flavor;
        this.supportCarriers = supportCarriers;
        this.supportLanguages = supportLanguages;
        this.enableBrightnessControl = enableBrightnessControl;
        this.applyDefaultBrightness = applyDefaultBrightness;
        this.defaultBrightnessRatio = defaultBrightnessRatio;
        this.enableVolumeControl = enableVolumeControl;
        this.applyDefaultVolume = applyDefaultVolume;
        this.defaultSpeakerVolumeRatio = defaultSpeakerVolumeRatio;
        this.defaultHeadsetVolumeRatio = defaultHeadsetVolumeRatio;
        this.enableFaceDetection = enableFaceDetection;
        this.enableWearableFunction = enableWearableFunction;
        this.enableSubTitleOnVideo = enableSubTitleOnVideo;
        this.showTestVideoContentInfo = showTestVideoContentInfo;
        this.showTestVideoTimer = showTestVideoTimer;
        this.showTestVideoControlButtons = showTestVideoControlButtons;
    }

    /**
     * Defaults in argument order: flavor and both lists null, brightness control on, default
     * brightness applied at 100, volume control on but default volume not applied, speaker 80,
     * headset 35. Face detection, wearable, subtitles and the three test-video flags are all off.
     */
    public EnvironmentModel() {
        this(null, null, null, true, true, 100, true, false, 80, 35, false, false, false, false, false, false);
    }


    public String getFlavor() {
        return flavor;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    /**
     * Returns the stored list itself, which may be null, so changes made through it show in this
     * model.
     */
    public List<String> getSupportLanguages() {
        return supportLanguages;
    }

    /**
     * Accepts null; toString then prints the empty form for this list.
     */
    public void setSupportLanguages(List<String> supportLanguages) {
        this.supportLanguages = supportLanguages;
    }

    public List<String> getSupportCarriers() {
        return supportCarriers;
    }

    public void setSupportCarriers(List<String> supportCarriers) {
        this.supportCarriers = supportCarriers;
    }

    public boolean isEnableBrightnessControl() {
        return enableBrightnessControl;
    }

    public void setEnableBrightnessControl(boolean enableBrightnessControl) {
        this.enableBrightnessControl = enableBrightnessControl;
    }

    public boolean isApplyDefaultBrightness() {
        return applyDefaultBrightness;
    }

    public void setApplyDefaultBrightness(boolean applyDefaultBrightness) {
        this.applyDefaultBrightness = applyDefaultBrightness;
    }

    public int getDefaultBrightnessRatio() {
        return defaultBrightnessRatio;
    }

    /**
     * Any int is accepted, including negative values or ones above 100.
     */
    public void setDefaultBrightnessRatio(int defaultBrightnessRatio) {
        this.defaultBrightnessRatio = defaultBrightnessRatio;
    }

    public boolean isEnableVolumeControl() {
        return enableVolumeControl;
    }

    public void setEnableVolumeControl(boolean enableVolumeControl) {
        this.enableVolumeControl = enableVolumeControl;
    }

    public boolean isApplyDefaultVolume() {
        return applyDefaultVolume;
    }

    public void setApplyDefaultVolume(boolean applyDefaultVolume) {
        this.applyDefaultVolume = applyDefaultVolume;
    }

    public int getDefaultSpeakerVolumeRatio() {
        return defaultSpeakerVolumeRatio;
    }

    public void setDefaultSpeakerVolumeRatio(int defaultSpeakerVolumeRatio) {
        this.defaultSpeakerVolumeRatio = defaultSpeakerVolumeRatio;
    }

    public int getDefaultHeadsetVolumeRatio() {
        return defaultHeadsetVolumeRatio;
    }

    public void setDefaultHeadsetVolumeRatio(int defaultHeadsetVolumeRatio) {
        this.defaultHeadsetVolumeRatio = defaultHeadsetVolumeRatio;
    }

    public boolean isEnableFaceDetection() {
        return enableFaceDetection;
    }

    public void setEnableFaceDetection(boolean enableFaceDetection) {
        this.enableFaceDetection = enableFaceDetection;
    }

    public boolean isEnableWearableFunction() {
        return enableWearableFunction;
    }

    public void setEnableWearableFunction(boolean enableWearableFunction) {
        this.enableWearableFunction = enableWearableFunction;
    }

    public boolean isEnableSubTitleOnVideo() {
        return enableSubTitleOnVideo;
    }

    public void setEnableSubTitleOnVideo(boolean enableSubTitleOnVideo) {
        this.enableSubTitleOnVideo = enableSubTitleOnVideo;
    }

    public boolean isShowTestVideoContentInfo() {
        return showTestVideoContentInfo;
    }

    public void setShowTestVideoContentInfo(boolean showTestVideoContentInfo) {
        this.showTestVideoContentInfo = showTestVideoContentInfo;
    }

    public boolean isShowTestVideoControlButtons() {
        return this.showTestVideoControlButtons;
    }

    public void setShowTestVideoControlButtons(boolean showTestVideoControlButtons) {
        this.showTestVideoControlButtons = showTestVideoControlButtons;
    }

    public boolean isShowTestVideoTimer() {
        return this.showTestVideoTimer;
    }

    public void setShowTestVideoTimer(boolean showTestVideoTimer) {
        this.showTestVideoTimer = showTestVideoTimer;
    }

    /**
     * The separator comes from the line.separator system property, so the line ending depends on
     * the platform the code runs on.
     */
    private void appendLine(StringBuilder stringBuilder, String contents) {
        stringBuilder.append(contents + System.getProperty("line.separator"));
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();

        // The flavor line is left out entirely when flavor is null, while every other field always
        // gets at least one line.
        if (this.flavor != null) {
            this.appendLine(stringBuilder, "flavor = " + this.flavor);
        }

        // A null list and an empty list both print "supportLanguages =" with no value. Otherwise
        // each entry gets its own indexed line, so ["en", "ko"] prints "supportLanguages[0] = en"
        // and "supportLanguages[1] = ko".
        if (this.supportLanguages == null || this.supportLanguages.size() == 0) {
            this.appendLine(stringBuilder, "supportLanguages =");
        } else {
            for (int i = 0; i < supportLanguages.size(); i++) {
                this.appendLine(stringBuilder, "supportLanguages[" + i + "] = " + this.supportLanguages.get(i));
            }
        }

        // Same null-or-empty handling and indexing as for the languages.
        if (this.supportCarriers == null || this.supportCarriers.size() == 0) {
            this.appendLine(stringBuilder, "supportCarriers =");
        } else {
            for (int i = 0; i < supportCarriers.size(); i++) {
                this.appendLine(stringBuilder, "supportCarriers[" + i + "] = " + this.supportCarriers.get(i));
            }
        }

        // Primitive fields are printed unconditionally in declaration order, booleans as true or
        // false and integers in decimal.
        this.appendLine(stringBuilder, "enableBrightnessControl = " + this.enableBrightnessControl);
        this.appendLine(stringBuilder, "applyDefaultBrightness = " + this.applyDefaultBrightness);
        this.appendLine(stringBuilder, "defaultBrightnessRatio = " + this.defaultBrightnessRatio);
        this.appendLine(stringBuilder, "enableVolumeControl = " + this.enableVolumeControl);
        this.appendLine(stringBuilder, "applyDefaultVolume = " + this.applyDefaultVolume);
        this.appendLine(stringBuilder, "defaultSpeakerVolumeRatio = " + this.defaultSpeakerVolumeRatio);
        this.appendLine(stringBuilder, "defaultHeadsetVolumeRatio = " + this.defaultHeadsetVolumeRatio);
        this.appendLine(stringBuilder, "enableFaceDetection = " + this.enableFaceDetection);
        this.appendLine(stringBuilder, "enableWearableFunction = " + this.enableWearableFunction);
        this.appendLine(stringBuilder, "enableSubTitleOnVideo = " + this.enableSubTitleOnVideo);
        this.appendLine(stringBuilder, "showTestVideoContentInfo = " + this.showTestVideoContentInfo);
        this.appendLine(stringBuilder, "showTestVideoTimer = " + this.showTestVideoTimer);
        this.appendLine(stringBuilder, "showTestVideoControlButtons = " + this.showTestVideoControlButtons);

        return stringBuilder.toString();
    }
}
