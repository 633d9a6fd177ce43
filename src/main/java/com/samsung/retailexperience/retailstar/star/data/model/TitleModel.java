/*
 * Text and styling for a screen's headings, read from JSON with Gson. It covers a title, a second
 * title, a toolbar title, a second toolbar title and a learn-more button label, each with its own
 * font, size and color strings, twenty fields in all. Unlike the list models it is a single
 * object. toString lists every field, print logs that text, and clone makes a shallow copy.
 */
package com.samsung.retailexperience.retailstar.star.data.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, and String is Serializable, so Java serialization covers the whole
 * object.
 */
public class TitleModel implements Serializable, Cloneable {
    @SerializedName("title")
    private String title;
    /**
     * Each accessor uses one name for both directions. With no argument it reads; with one
     * argument it writes and returns nothing, so setters cannot be chained.
     */
    public String title() { return title; }
    public void title(String v) { this.title = v; }

    @SerializedName("titleFont")
    private String titleFont;
    public String titleFont() { return titleFont; }
    public void titleFont(String v) { this.titleFont = v; }

    @SerializedName("titleSize")
    private String titleSize;
    public String titleSize() { return titleSize; }
    public void titleSize(String v) { this.titleSize = v; }

    @SerializedName("titleColor")
    private String titleColor;
    public String titleColor() { return titleColor; }
    public void titleColor(String v) { this.titleColor = v; }

    @SerializedName("title2")
    private String title2;
    public String title2() { return title2; }
    public void title2(String v) { this.title2 = v; }

    @SerializedName("title2Font")
    private String title2Font;
    public String title2Font() { return title2Font; }
    public void title2Font(String v) { this.title2Font = v; }

    @SerializedName("title2Size")
    private String title2Size;
    public String title2Size() { return title2Size; }
    public void title2Size(String v) { this.title2Size = v; }

    @SerializedName("title2Color")
    private String title2Color;
    public String title2Color() { return title2Color; }
    public void title2Color(String v) { this.title2Color = v; }

    @SerializedName("toolbarTitle")
    private String toolbarTitle;
    public String toolbarTitle() { return toolbarTitle; }
    public void toolbarTitle(String v) { toolbarTitle = v; }

    @SerializedName("toolbarTitleFont")
    private String toolbarTitleFont;
    public String toolbarTitleFont() { return toolbarTitleFont; }
    public void toolbarTitleFont(String v) { toolbarTitleFont = v; }

    @SerializedName("toolbarTitleSize")
    private String toolbarTitleSize;
    public String toolbarTitleSize() { return toolbarTitleSize; }
    public void toolbarTitleSize(String v) { toolbarTitleSize = v; }

    @SerializedName("toolbarTitle2")
    private String toolbarTitle2;
    public String toolbarTitle2() { return toolbarTitle2; }
    public void toolbarTitle2(String v) { toolbarTitle2 = v; }

    @SerializedName("toolbarTitle2Font")
    private String toolbarTitle2Font;
    public String toolbarTitle2Font() { return toolbarTitle2Font; }
    public void toolbarTitle2Font(String v){ toolbarTitle2Font = v; }

    @SerializedName("toolbarTitle2Size")
    private String toolbarTitle2Size;
    public String toolbarTitle2Size() { return toolbarTitle2Size; }
    public void toolbarTitle2Size(String v){ toolbarTitle2Size = v; }

    @SerializedName("toolbarTitle2Color")
    private String toolbarTitle2Color;
    public String toolbarTitle2Color() { return toolbarTitle2Color; }
    public void toolbarTitle2Color(String v){ toolbarTitle2Color = v; }

    /**
     * Declared after the toolbarTitle2 group, but toString prints it right after toolbarTitleSize,
     * which keeps the toolbar title fields together in the dump.
     */
    @SerializedName("toolbarTitleColor")
    private String toolbarTitleColor;
    public String toolbarTitleColor() { return toolbarTitleColor; }
    public void toolbarTitleColor(String v){ toolbarTitleColor = v; }

    @SerializedName("learnMoreButtonText")
    private String learnMoreButtonText;
    public String learnMoreButtonText() { return learnMoreButtonText; }
    public void learnMoreButtonText(String v){ learnMoreButtonText = v; }

    @SerializedName("learnMoreButtonTextFont")
    private String learnMoreButtonTextFont;
    public String learnMoreButtonTextFont() { return learnMoreButtonTextFont; }
    public void learnMoreButtonTextFont(String v){ learnMoreButtonTextFont = v; }

    @SerializedName("learnMoreButtonTextSize")
    private String learnMoreButtonTextSize;
    public String learnMoreButtonTextSize() { return learnMoreButtonTextSize; }
    public void learnMoreButtonTextSize(String v){ learnMoreButtonTextSize = v; }

    @SerializedName("learnMoreButtonTextColor")
    private String learnMoreButtonTextColor;
    public String learnMoreButtonTextColor() { return learnMoreButtonTextColor; }
    public void learnMoreButtonTextColor(String v){ learnMoreButtonTextColor = v; }

    /**
     * Appends the text followed by the system line separator, so each field ends up on its own
     * line.
     */
    public void appendString(StringBuilder sb, String str) {
        sb.append(str + System.getProperty("line.separator"));
    }

    @Override
    public String toString() {
        // Builds twenty label : value lines through the accessors rather than the fields, so a
        // subclass that overrides an accessor changes the dump. A missing value prints as null,
        // for example title : null.
        StringBuilder strBuff = new StringBuilder();
        appendString(strBuff, "title : " + this.title());
        appendString(strBuff, "titleFont : " + this.titleFont());
        appendString(strBuff, "titleSize : " + this.titleSize());
        appendString(strBuff, "titleColor : " + this.titleColor());
        appendString(strBuff, "title2 : " + this.title2());
        appendString(strBuff, "title2Font : " + this.title2Font());
        appendString(strBuff, "title2Size : " + this.title2Size());
        appendString(strBuff, "title2Color : " + this.title2Color());
        appendString(strBuff, "toolbarTitle : " + this.toolbarTitle());
        appendString(strBuff, "toolbarTitleFont : " + this.toolbarTitleFont());
        appendString(strBuff, "toolbarTitleSize : " + this.toolbarTitleSize());
        appendString(strBuff, "toolbarTitleColor : " + this.toolbarTitleColor());
        appendString(strBuff, "toolbarTitle2 : " + this.toolbarTitle2());
        appendString(strBuff, "toolbarTitle2Font : " + this.toolbarTitle2Font());
        appendString(strBuff, "toolbarTitle2Size : " + this.toolbarTitle2Size());
        appendString(strBuff, "toolbarTitle2Color : " + this.toolbarTitle2Color());
        appendString(strBuff, "learnMoreButtonText : " + this.learnMoreButtonText());
        appendString(strBuff, "learnMoreButtonTextFont : " + this.learnMoreButtonTextFont());
        appendString(strBuff, "learnMoreButtonTextSize : " + this.learnMoreButtonTextSize());
        appendString(strBuff, "learnMoreButtonTextColor : " + this.learnMoreButtonTextColor());
        return strBuff.toString();
    }

    /**
     * Writes the dump at debug level, using the fully qualified class name as the tag.
     */
    public void print() {
        Log.d(TitleModel.class.getName(), toString());
    }

    /**
     * Shallow copy via Object.clone; every field is a String, so the copy's fields can be
     * reassigned without touching the original. The class implements Cloneable, so the declared
     * exception is not raised here.
     */
    @Override
    public TitleModel clone() throws CloneNotSupportedException {
        return (TitleModel)super.clone();
    }
}
