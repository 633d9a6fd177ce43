/*
 * Holds the title styling for the device-selection list. Gson fills each of the four String fields
 * from the JSON key in its SerializedName annotation. Each field has a getter and a setter named
 * after it. toString lists only non-null fields, one per line, and print logs that text.
 */
package com.alvoro.retail.devicespecs.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 리스트 형태의 장치 선택 부분에 대한 모델
 */
public class DeviceFragmentModel implements Serializable, Cloneable {

    /**
     * When Gson uses this no-argument constructor, the null field initializers run, so absent JSON
     * keys stay null.
     */
    public DeviceFragmentModel() {
    }

    @SerializedName("title")
    private String title = null;

    /**
     * The title of displayed user interface
     * */
    public String title() {
        return title;
    }

    public void title(String value) {
        title = value;
    }

    @SerializedName("titleFont")
    private String titleFont = null;

    public String titleFont() {
        return titleFont;
    }

    public void titleFont(String value) {
        titleFont = value;
    }

    @SerializedName("titleTextSize")
    private String titleTextSize = null;

    public String titleTextSize() {
        return titleTextSize;
    }

    public void titleTextSize(String value) {
        titleTextSize = value;
    }

    @SerializedName("titleTextColor")
    private String titleTextColor = null;

    public String titleTextColor() {
        return titleTextColor;
    }

    public void titleTextColor(String value) {
        titleTextColor = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each field present gives one line ending in the platform line separator; if all fields
        // are null, the result is an empty string.
        if (title != null) appendString(sb, "title = " + title());
        if (titleFont != null) appendString(sb, "titleFont = " + titleFont());
        if (titleTextSize != null) appendString(sb, "titleTextSize = " + titleTextSize());
        if (titleTextColor != null) appendString(sb, "titleTextColor = " + titleTextColor());

        return sb.toString();
    }

    public void appendString(StringBuilder stringBuilder, String string) {
        stringBuilder.append(string + System.getProperty("line.separator"));
    }

    public void print() {
        Log.d(DeviceFragmentModel.class.getName(), this.toString());
    }

    @Override
    public DeviceFragmentModel clone() throws CloneNotSupportedException {
        // Object.clone succeeds because the class implements Cloneable. The copy is shallow, which
        // is enough here because every field is an immutable String.
        return (DeviceFragmentModel) super.clone();
    }
}
