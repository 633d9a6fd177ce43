/*
 * Describes one chapter screen read from JSON: a background, an optional audio entry, and lists of
 * image and text entries. The lists start empty, so a missing "images" or "texts" key yields an
 * empty list. An explicit JSON null still makes Gson assign null, and toString guards against
 * that. toString nests the full dump of every child model, and print logs the result.
 */
package com.alvoro.retail.video.gson.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChapterViewModel {

    @SerializedName("background")
    private String background;

    @SerializedName("audio")
    private String audio;

    @SerializedName("images")
    private List<ChapterImageModel> images = new ArrayList<>();

    @SerializedName("texts")
    private List<ChapterTextModel> texts = new ArrayList<>();

    public String getBackground() {
        return background;
    }

    public List<ChapterImageModel> getImages() {
        return images;
    }

    public List<ChapterTextModel> getTexts() {
        return texts;
    }

    public String getAudio() {
        return audio;
    }

    @Override
    public String toString() {
        StringBuilder infoStr = new StringBuilder();

        appendString(infoStr, "background = " + background);

        // Audio is listed only when set, whereas background is always written, and shows "null"
        // when missing.
        if (audio != null) {
            appendString(infoStr, "audio = " + audio);
        }

        if(images != null) {
            for (int i = 0; i < images.size(); i++) {
                // Each child dump is multi-line, so "images[0] = " is followed by that image's own
                // field lines.
                appendString(infoStr, "images[" + i + "] = " + images.get(i).toString());
            }
        }

        if(texts != null) {
            for (int i = 0; i < texts.size(); i++) {
                appendString(infoStr, "texts[" + i + "] = " + texts.get(i).toString());
            }
        }

        return infoStr.toString();
    }

    public void appendString(StringBuilder builder, String newStr) {
        builder.append(newStr + System.getProperty("line.separator"));
    }

    public void print() {
        Log.d(ChapterViewModel.class.getSimpleName(), toString());
    }
}
