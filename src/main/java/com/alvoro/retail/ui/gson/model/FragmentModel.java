package com.alvoro.retail.ui.gson.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Fragment (screen) Json Data Model: which fragment shows the screen and how it is entered,
 * left and timed out. The typed "fragment" object is the screen's own content.
 */
public class FragmentModel<T> extends BaseModel implements Serializable {
    /**
     * Every value is kept as the raw JSON string or null. Resource names ("@layout/x",
     * "@animator/left_in", "@integer/x") are resolved by the *ResId getters, which give 0 when the
     * key is absent.
     */
    @SerializedName(value = "name")
    private String name = null;
    @SerializedName(value = "me")
    private String me = null;
    @SerializedName(value = "className")
    private String className = null;
    @SerializedName(value = "layout")
    private String layout = null;
    @SerializedName(value = "background")
    private String background = null;
    @SerializedName(value = "pivotX")
    private String pivotX = null;
    @SerializedName(value = "pivotY")
    private String pivotY = null;
    @SerializedName(value = "forwardEnterAnim")
    private String forwardEnterAnim = null;
    @SerializedName(value = "forwardExitAnim")
    private String forwardExitAnim = null;
    @SerializedName(value = "backwardEnterAnim")
    private String backwardEnterAnim = null;
    @SerializedName(value = "backwardExitAnim")
    private String backwardExitAnim = null;
    @SerializedName(value = "timeoutTime")
    private String timeoutTime = null;
    @SerializedName(value = "timeoutGoTo")
    private String timeoutGoTo = null;
    @SerializedName(value = "actionBackKey")
    private String actionBackKey = null;
    @SerializedName(value = "action")
    private String action = null;
    @SerializedName(value = "screenMode")
    private String screenMode = null;
    @SerializedName(value = "brightness")
    private String brightness = null;
    @SerializedName(value = "speakerVolume")
    private String speakerVolume = null;
    @SerializedName(value = "headsetVolume")
    private String headsetVolume = null;
    @SerializedName(value = "fragment")
    private T fragment = null;

    /**
     * The fragment tag of the screen.
     */
    public String getName() {
        return name;
    }

    /**
     * The screen name for analytics; a "@string/" name is resolved in the current language.
     */
    public String getName(Context context) {
        return super.getString(context, name);
    }

    /**
     * The path of the JSON file this model was read from.
     */
    public String getMe() {
        return me;
    }

    /**
     * Fully qualified name of the BaseFragment subclass that shows the screen.
     */
    public String getClassName() {
        return className;
    }

    public int getLayoutResId() {
        return layout != null ? getResId(layout) : 0;
    }

    public int getBackgroundResId() {
        return background != null ? getResId(background) : 0;
    }

    /**
     * Id of the integer resource holding the pivot, 0 when there is none.
     */
    public int getPivotXValue() {
        return pivotX != null ? getResId(pivotX) : 0;
    }

    public int getPivotYValue() {
        return pivotY != null ? getResId(pivotY) : 0;
    }

    public String getForwardEnterAnim() {
        return forwardEnterAnim;
    }

    public void setForwardEnterAnim(String forwardEnterAnim) {
        this.forwardEnterAnim = forwardEnterAnim;
    }

    public int getForwardEnterAnimResId() {
        return forwardEnterAnim != null ? getResId(forwardEnterAnim) : 0;
    }

    public String getForwardExitAnim() {
        return forwardExitAnim;
    }

    public void setForwardExitAnim(String forwardExitAnim) {
        this.forwardExitAnim = forwardExitAnim;
    }

    public int getForwardExitAnimResId() {
        return forwardExitAnim != null ? getResId(forwardExitAnim) : 0;
    }

    public String getBackwardEnterAnim() {
        return backwardEnterAnim;
    }

    public void setBackwardEnterAnim(String backwardEnterAnim) {
        this.backwardEnterAnim = backwardEnterAnim;
    }

    public int getBackwardEnterAnimResId() {
        return backwardEnterAnim != null ? getResId(backwardEnterAnim) : 0;
    }

    public String getBackwardExitAnim() {
        return backwardExitAnim;
    }

    public void setBackwardExitAnim(String backwardExitAnim) {
        this.backwardExitAnim = backwardExitAnim;
    }

    public int getBackwardExitAnimResId() {
        return backwardExitAnim != null ? getResId(backwardExitAnim) : 0;
    }

    /**
     * Idle time in milliseconds before the screen changes to getTimeoutGoTo(); 0 means never.
     */
    public int getTimeoutTime() {
        return timeoutTime != null ? Integer.parseInt(timeoutTime) : 0;
    }

    public void setTimeoutTime(String timeoutTime) {
        this.timeoutTime = timeoutTime;
    }

    public String getTimeoutGoTo() {
        return timeoutGoTo;
    }

    /**
     * The screen JSON the back key leads to; null when the back key does nothing.
     */
    public String getActionBackKey() {
        return actionBackKey;
    }

    public String getAction() {
        return action;
    }

    /**
     * System UI visibility flags as a decimal or 0x hex string, or null.
     */
    public String getScreenMode() {
        return screenMode;
    }

    /**
     * Brightness and volumes are percentages; -1 means the JSON sets none.
     */
    public int getBrightness() {
        return brightness != null ? Integer.parseInt(brightness) : -1;
    }

    public int getSpeakerVolume() {
        return speakerVolume != null ? Integer.parseInt(speakerVolume) : -1;
    }

    public int getHeadsetVolume() {
        return headsetVolume != null ? Integer.parseInt(headsetVolume) : -1;
    }

    public T getFragment() {
        return fragment;
    }

    @Override
    public String toString() {
        // Only non-null fields are listed.
        StringBuilder builder = new StringBuilder();

        if (name != null) appendString(builder, "name = " + name);
        if (me != null) appendString(builder, "me = " + me);
        if (className != null) appendString(builder, "className = " + className);
        if (layout != null) appendString(builder, "layout = " + layout);
        if (timeoutTime != null) appendString(builder, "timeoutTime = " + timeoutTime);
        if (timeoutGoTo != null) appendString(builder, "timeoutGoTo = " + timeoutGoTo);
        if (actionBackKey != null) appendString(builder, "actionBackKey = " + actionBackKey);
        if (action != null) appendString(builder, "action = " + action);

        return builder.toString();
    }

    @Override
    public void print() {
        Log.d(FragmentModel.class.getName(), toString());
    }
}
