/*
 * Gson model for a top-level video entry, built the same way as SubVideoModel. Every JSON value is
 * stored as a String and converted by the typed getters. Beyond the sub-video fields it adds a
 * title, audio file, action names, a rotation type and a nested list of SubVideoModel read from
 * "subVideos". Names such as title, videoFile and rotationType can be resolved to resource ids
 * through BaseModel, and the title to a string through a caller-supplied context.
 */
package com.alvoro.retail.ui.gson.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The Video Json Data Model
 */
public class VideoModel extends BaseModel implements Serializable {
    @SerializedName(value = "title")
    private String title = null;
    @SerializedName(value = "videoFile")
    private String videoFile = null;
    @SerializedName(value = "audioFile")
    private String audioFile = null;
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
    @SerializedName(value = "action")
    private String action = null;
    @SerializedName(value = "actionClick")
    private String actionClick = null;
    @SerializedName(value = "rotationType")
    private String rotationType = null;
    /**
     * Gson fills this with SubVideoModel objects. It stays null when the JSON has no "subVideos"
     * key.
     */
    @SerializedName(value = "subVideos")
    private List<SubVideoModel> subVideos = null;

    /**
     * The parameter order is title, videoFile, audioFile, frameFile, so callers must pass the
     * audio file before the frame file even though the assignments below list them the other way
     * round.
     */
    public VideoModel(String title, String videoFile, String audioFile, String frameFile,
                      String chapterFile, String subTitleFile, String looped, String autoPlay,
                      String action, String actionClick, String rotationType, List<SubVideoModel> subVideos) {
        this.title = title;
        this.videoFile = videoFile;
        this.frameFile = frameFile;
        this.audioFile = audioFile;
        this.chapterFile = chapterFile;
        this.subTitleFile = subTitleFile;
        this.looped = looped;
        this.autoPlay = autoPlay;
        this.action = action;
        this.actionClick = actionClick;
        this.rotationType = rotationType;
        this.subVideos = subVideos;
    }

    public VideoModel() {
        // Every field starts null, so the flags read false and the resource-id getters return 0.
        this(null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public String getTitle() {
        return title;
    }

    public String getTitle(Context context) {
        // Treats title as a resource name and looks it up with the given context. getTitleResId,
        // by contrast, uses the static application context.
        return super.getString(context, title);
    }

    public int getTitleResId() {
        // Returns 0 when no title is set; otherwise the name is resolved through the application
        // context.
        return title != null ? getResId(title) : 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public int getVideoFileResId() {
        // Returns 0 when no file name is present, skipping the resource lookup.
        return videoFile != null ? getResId(videoFile) : 0;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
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
        // Returns true only when the stored text is "true" in any case. A missing value or any
        // other text reads as false.
        return looped == null ? false : Boolean.valueOf(looped);
    }

    public void setLooped(Boolean looped) {
        // Saved as text so it round-trips through the same String field Gson uses.
        this.looped = Boolean.toString(looped);
    }

    public boolean getAutoPlay() {
        return autoPlay == null ? false : Boolean.valueOf(autoPlay);
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = Boolean.toString(autoPlay);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionClick() {
        return actionClick;
    }

    public void setActionClick(String actionClick) {
        this.actionClick = actionClick;
    }

    public String getRotationType() {
        return rotationType;
    }

    public void setRotationType(String rotationType) {
        this.rotationType = rotationType;
    }

    public int getRotationTypeResId() {
        // Resolves the rotation type name as a resource. A missing value gives 0.
        return rotationType != null ? getResId(rotationType) : 0;
    }

    public List<SubVideoModel> getSubVideos() {
        // Returns the held list itself, so changes made by the caller are seen by this model.
        return subVideos;
    }

    public void setSubVideos(List<SubVideoModel> subVideos) {
        this.subVideos = subVideos;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // The summary leaves out looped, autoPlay and subVideos, and a null field adds no line.
        if (title != null) appendString(builder, "title = " + title);
        if (videoFile != null) appendString(builder, "videoFile = " + videoFile);
        if (audioFile != null) appendString(builder, "audioFile = " + audioFile);
        if (frameFile != null) appendString(builder, "frameFile = " + frameFile);
        if (chapterFile != null) appendString(builder, "chapterFile = " + chapterFile);
        if (subTitleFile != null) appendString(builder, "subTitleFile = " + subTitleFile);
        if (action != null) appendString(builder, "action = " + action);
        if (actionClick != null) appendString(builder, "actionClick = " + actionClick);
        if (rotationType != null) appendString(builder, "rotationType = " + rotationType);

        return builder.toString();
    }

    @Override
    public void print() {
        // Logs at debug level, tagged with the fully qualified class name.
        Log.d(VideoModel.class.getName(), toString());
    }
}
