/*
 * Holds a rectangle of four integer edges, read by Gson from a "touchableArea" JSON object nested
 * in an image entry. Any edge missing from the JSON stays 0. toString lists the edges one per
 * line, and print logs that text.
 */
package com.alvoro.retail.video.gson.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

public class ChapterTouchModel {
    @SerializedName("left")
    private int left;

    @SerializedName("top")
    private int top;

    @SerializedName("right")
    private int right;

    @SerializedName("bottom")
    private int bottom;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    @Override
    public String toString() {
        // The edges are written left, top, right, bottom, each followed by the platform line
        // separator.
        StringBuilder infoStr = new StringBuilder();

        appendString(infoStr, "left = " + left);
        appendString(infoStr, "top = " + top);
        appendString(infoStr, "right = " + right);
        appendString(infoStr, "bottom = " + bottom);

        return infoStr.toString();
    }

    public void appendString(StringBuilder builder, String newStr) {
        builder.append(newStr + System.getProperty("line.separator"));
    }

    public void print() {
        Log.d (ChapterTouchModel.class.getSimpleName(), toString());
    }
}
