package com.alvoro.retail.video.gson.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped chapter of a video: from start to end (ms) its action is shown or played.
 */
public class Chapter {

    public enum ChapterAction {
        Tap, Swipe_Left, Swipe_Up, Swipe_Right, Swipe_Down, Swipe_Left_Right, Swipe_Up_Down,
        Voice_Over, Disclaimer, Super, Custom, Unknown
    }

    @SerializedName("start")
    private int start;

    @SerializedName("end")
    private int end;

    /**
     * Kept as the JSON string, so that a missing or unknown action reads as Unknown.
     */
    @SerializedName("action")
    private String action;

    @SerializedName("actionMessage")
    private String actionMessage;

    @SerializedName("chapterView")
    private ChapterViewModel chapterViewModel = new ChapterViewModel();

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public ChapterAction getAction() {
        if (action != null) {
            for (ChapterAction ca : ChapterAction.values()) {
                if (ca.name().equals(action)) {
                    return ca;
                }
            }
        }
        return ChapterAction.Unknown;
    }

    public String getActionMessage() {
        return actionMessage;
    }

    public ChapterViewModel getChapterViewModel() {
        return chapterViewModel;
    }

    @Override
    public String toString() {
        return "start = " + start + ", end = " + end + ", action = " + action
                + ", actionMessage = " + actionMessage + System.getProperty("line.separator")
                + chapterViewModel;
    }
}
