/*
 * One step of a story script, read from JSON by Gson, with every field kept as text. Getters turn
 * that text into what StoryDemoView needs: a number for delay, a boolean for selfInvoke, a default
 * direction, and resource ids through the inherited getResId.
 */
package com.alvoro.retail.ui.view.story;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.alvoro.retail.ui.gson.model.BaseModel;
import com.alvoro.retail.video.gson.model.Chapter;

public class StoryModel extends BaseModel {

    /**
     * The two direction values StoryDemoView compares against; the comparison there is
     * case-sensitive.
     */
    public static final String DIRECTION_FORWARD = "FORWARD";
    public static final String DIRECTION_BACKWARD = "BACKWARD";

    @SerializedName("story")
    private String story;

    @SerializedName("delay")
    private String delay;

    @SerializedName("selfInvoke")
    private String selfInvoke;

    @SerializedName("imageRes")
    private String imageRes;

    @SerializedName("animatorRes")
    private String animatorRes;

    @SerializedName("direction")
    private String direction;

    @SerializedName("chapter")
    private Chapter chapter;

    @SerializedName("causeType")
    private String causeType;

    @SerializedName("toScreen")
    private String toScreen;

    @SerializedName("actionType")
    private String actionType;

    @SerializedName("extra")
    private String extra;

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public int getDelay() {
        // A missing value gives 0; text that is not a whole number, such as "1.5" or "abc", throws
        // NumberFormatException.
        return delay == null ? 0 : Integer.parseInt(delay);
    }

    public void setDelay(int delay) {
        this.delay = String.valueOf(delay);
    }

    public boolean getSelfInvoke() {
        // Only a case-insensitive "true" gives true: "TRUE" is true, while null, "false" and any
        // other text such as "yes" give false.
        boolean selfInvoke = false;

        if (this.selfInvoke != null) {
            if (this.selfInvoke.equalsIgnoreCase("true")) {
                selfInvoke = true;
            } else if (this.selfInvoke.equalsIgnoreCase("false")) {
                selfInvoke = false;
            }
        }

        return selfInvoke;
    }

    public void setSelfInvoke(boolean selfInvoke) {
        this.selfInvoke = selfInvoke ? "true" : "false";
    }

    public String getImageRes() {
        return imageRes;
    }

    public void setImageRes(String imageRes) {
        this.imageRes = imageRes;
    }

    public String getAnimatorRes() {
        return animatorRes;
    }

    public int getAnimatorResId() {
        // Gives -1 when unset, unlike the other *ResId getters, which give 0; otherwise the value
        // comes from getResId.
        return animatorRes == null ? -1 : getResId(animatorRes);
    }

    public void setAnimatorRes(String animatorRes) {
        this.animatorRes = animatorRes;
    }

    public String getDirection() {
        // Defaults to FORWARD, so StoryDemoView treats a step without a direction as forward.
        return direction == null ? DIRECTION_FORWARD : direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public String getCauseType() {
        return causeType;
    }

    public int getCauseTypeResId() {
        // Gives 0 when unset; StoryDemoView treats 0 or below as no resource and falls back to the
        // getCauseType text.
        return causeType == null ? 0 : getResId(causeType);
    }

    public void setCauseType(String causeType) {
        this.causeType = causeType;
    }

    public String getToScreen() {
        return toScreen;
    }

    public int getToScreenResId() {
        // Same rule as getCauseTypeResId; StoryDemoView uses it to choose between a string
        // resource and the raw screen name.
        return toScreen == null ? 0 : getResId(toScreen);
    }

    public void setToScreen(String toScreen) {
        this.toScreen = toScreen;
    }

    public String getActionType() {
        return actionType;
    }

    public int getActionTypeResId() {
        return actionType == null ? 0 : getResId(actionType);
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getExtra() {
        return extra;
    }

    public int getExtraResId() {
        return extra == null ? 0 : getResId(extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Lists only non-null fields, each added through the inherited appendString; chapter
        // contributes its own toString.
        StringBuilder builder = new StringBuilder();

        if (story != null) appendString(builder, "story = " + story);
        if (delay != null) appendString(builder, "delay = " + delay);
        if (selfInvoke != null) appendString(builder, "selfInvoke = " + selfInvoke);
        if (imageRes != null) appendString(builder, "imageRes = " + imageRes);
        if (animatorRes != null) appendString(builder, "animatorRes = " + animatorRes);
        if (direction != null) appendString(builder, "direction = " + direction);
        if (chapter != null) appendString(builder, "chapter = " + chapter.toString());
        if (causeType != null) appendString(builder, "causeType = " + causeType);
        if (toScreen != null) appendString(builder, "toScreen = " + toScreen);
        if (actionType != null) appendString(builder, "actionType = " + actionType);
        if (extra != null) appendString(builder, "extra = " + extra);

        return builder.toString();
    }

    @Override
    public void print() {
        // Logs toString at debug level under the fully qualified class name.
        Log.d(StoryModel.class.getName(), this.toString());
    }
}
