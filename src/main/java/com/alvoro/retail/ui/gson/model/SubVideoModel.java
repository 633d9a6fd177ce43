/*
 * Gson model for one sub-video entry. Every JSON value is held as a String under its
 * SerializedName key, and the typed getters convert it. Flags are parsed as booleans, seekTo as an
 * int with -1 meaning unset, and videoFile is resolved to a resource id through
 * BaseModel.getResId. toString builds a line-per-field summary that print writes to the debug log.
 */
package com.alvoro.retail.ui.gson.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubVideoModel extends BaseModel implements Serializable {
    @SerializedName(value = "videoFile")
    private String videoFile = null;
    @SerializedName(value = "frameFile")
    private String frameFile = null;
    @SerializedName(value = "chapterFile")
    private String chapterFile = null;
    @SerializedName(value = "subTitleFile")
    private String subTitleFile = null;
    @SerializedName(value = "looped")
    private String looped = null;
    @SerializedName(value = "autoPlay")
    private String autoPlay = null;
    @SerializedName(value = "seekTo")
    private String seekTo = null;

    public SubVideoModel(String videoFile, String frameFile, String chapterFile,
                         String subTitleFile, String looped, String autoPlay, String seekTo) {
        this.videoFile = videoFile;
        this.frameFile = frameFile;
        this.chapterFile = chapterFile;
        this.subTitleFile = subTitleFile;
        this.looped = looped;
        this.autoPlay = autoPlay;
        this.seekTo = seekTo;
    }

    public SubVideoModel() {
        // Leaves every field null, so the typed getters fall back to false, -1 and 0.
        this(null, null, null, null, null, null, null);
    }

    public String getVideoFile() {
        return videoFile;
    }

    public int getVideoFileResId() {
        // Returns 0 without a lookup when no name is set. Otherwise the name is resolved against
        // the static context from RetailUIApplication, so the application's onCreate must have
        // run.
        return videoFile != null ? getResId(videoFile) : 0;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getFrameFile() {
        return frameFile;
    }

    public void setFrameFile(String frameFile) {
        this.frameFile = frameFile;
    }

    public String getChapterFile() {
        return chapterFile;
    }

    public void setChapterFile(String chapterFile) {
        this.chapterFile = chapterFile;
    }

    public String getSubTitleFile() {
        return subTitleFile;
    }

    public void setSubTitleFile(String subTitleFile) {
        this.subTitleFile = subTitleFile;
    }

    public boolean getLooped() {
        // Boolean.valueOf gives true only for "true" in any letter case. For example, "yes" or a
        // missing value both read as false.
        return looped == null ? false : Boolean.valueOf(looped);
    }

    public void setLooped(Boolean looped) {
        // Stores the text form, "true" or "false", which getLooped parses back.
        this.looped = Boolean.toString(looped);
    }

    public boolean getAutoPlay() {
        return autoPlay == null ? false : Boolean.valueOf(autoPlay);
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = Boolean.toString(autoPlay);
    }

    public int getSeekTo() {
        int nTime = -1;
        if (seekTo != null) {
            // Text that is not an integer, such as "1.5", makes parseInt throw
            // NumberFormatException.
            nTime = Integer.parseInt(seekTo);
            // Any negative value folds into the single unset marker. For example, "-5" reads as
            // -1, while "1500" reads as 1500.
            if (nTime < 0) {
                nTime = -1;
            }
        }

        return nTime;
    }

    public void setSeekTo(int nTime) {
        // Zero is kept as "0". A negative time clears the field, so getSeekTo then returns -1.
        if(nTime >= 0) {
            this.seekTo = String.valueOf(nTime);
        } else {
            this.seekTo = null;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // looped and autoPlay are left out of this summary, and null fields add no line.
        if (videoFile != null) appendString(builder, "videoFile = " + videoFile);
        if (frameFile != null) appendString(builder, "frameFile = " + frameFile);
        if (chapterFile != null) appendString(builder, "chapterFile = " + chapterFile);
        if (subTitleFile != null) appendString(builder, "subTitleFile = " + subTitleFile);
        if (seekTo != null) appendString(builder, "seekTo = " + seekTo);

        return builder.toString();
    }

    @Override
    public void print() {
        Log.d(SubVideoModel.class.getName(), toString());
    }
}
