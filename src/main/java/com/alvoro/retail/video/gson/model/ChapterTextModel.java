/*
 * Describes one text entry of a chapter layout as Gson reads it from JSON: its content, font,
 * colour, size, spacing, padding, margins and gravities. Every size-like value is kept as a
 * string. When a key is absent, its field keeps the initializer shown. toString dumps the fields
 * one per line in a fixed order, and print logs that dump.
 */
package com.alvoro.retail.video.gson.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChapterTextModel {
    @SerializedName("text")
    private String text;

    @SerializedName("textFont")
    private String textFont;

    @SerializedName("textColor")
    private String textColor;

    @SerializedName("textSize")
    private String textSize = "0px";

    @SerializedName("letterSpacing")
    private String letterSpacing = "0px";

    @SerializedName("background")
    private String background;

    @SerializedName("layout_width")
    private String layoutWidth = "-2";

    @SerializedName("layout_height")
    private String layoutHeight = "-2";

    @SerializedName("paddingLeft")
    private String paddingLeft = "0px";

    @SerializedName("paddingTop")
    private String paddingTop = "0";

    @SerializedName("paddingRight")
    private String paddingRight = "0";

    @SerializedName("paddingBottom")
    private String paddingBottom = "0px";

    @SerializedName("layout_marginLeft")
    private String layoutMarginLeft = "0px";

    @SerializedName("layout_marginTop")
    private String layoutMarginTop = "0px";

    @SerializedName("layout_marginRight")
    private String layoutMarginRight = "0px";

    @SerializedName("layout_marginBottom")
    private String layoutMarginBottom = "0px";

    @SerializedName("lineSpacingExtra")
    private String lineSpacingExtra = "0px";

    @SerializedName("lineSpacingMultiplier")
    private String lineSpacingMultiplier = "1.0";

    @SerializedName("textGravity")
    private List<String> textGravity;

    @SerializedName("layout_gravity")
    private List<String> layoutGravity;


    public String getText() {
        return text;
    }

    public String getTextFont() {
        return textFont;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextSize() {
        return textSize;
    }

    public String getLetterSpacing() {
        return letterSpacing;
    }

    public String getBackground() {
        return background;
    }

    public String getLayoutWidth() {
        return layoutWidth;
    }

    public String getLayoutHeight() {
        return layoutHeight;
    }

    public String getPaddingLeft() {
        return paddingLeft;
    }

    public String getPaddingTop() {
        return paddingTop;
    }

    public String getPaddingRight() {
        return paddingRight;
    }

    public String getPaddingBottom() {
        return paddingBottom;
    }

    public String getLayoutMarginLeft() {
        return layoutMarginLeft;
    }

    public String getLayoutMarginTop() {
        return layoutMarginTop;
    }

    public String getLayoutMarginRight() {
        return layoutMarginRight;
    }

    public String getLayoutMarginBottom() {
        return layoutMarginBottom;
    }

    public String getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public String getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public List<String> getTextGravity() {
        return textGravity;
    }

    /**
     * The plural getter name returns the single list mapped from "layout_gravity".
     */
    public List<String> getLayoutGravities() {
        return layoutGravity;
    }

    @Override
    public String toString() {
        // Scalar fields are always written, a missing text showing as "text = null", while each
        // gravity list is written only when non-null, one indexed line per element.
        StringBuilder infoStr = new StringBuilder();

        appendString(infoStr, "text = " + text);
        appendString(infoStr, "textFont = " + textFont);
        appendString(infoStr, "textColor = " + textColor);
        appendString(infoStr, "textSize = " + textSize);
        appendString(infoStr, "letterSpacing = " + letterSpacing);
        appendString(infoStr, "background = " + background);
        appendString(infoStr, "layout_width = " + layoutWidth);
        appendString(infoStr, "layout_height = " + layoutHeight);
        appendString(infoStr, "paddingLeft = " + paddingLeft);
        appendString(infoStr, "paddingTop = " + paddingTop);
        appendString(infoStr, "paddingRight = " + paddingRight);
        appendString(infoStr, "paddingBottom = " + paddingBottom);
        appendString(infoStr, "layout_marginLeft = " + layoutMarginLeft);
        appendString(infoStr, "layout_marginTop = " + layoutMarginTop);
        appendString(infoStr, "layout_marginRight = " + layoutMarginRight);
        appendString(infoStr, "layout_marginBottom = " + layoutMarginBottom);
        appendString(infoStr, "lineSpacingExtra = " + lineSpacingExtra);
        appendString(infoStr, "lineSpacingMultiplier = " + lineSpacingMultiplier);

        if(textGravity != null) {
            for (int i = 0; i < textGravity.size(); i++) {
                appendString(infoStr, "textGravity[" + i + "] = " + textGravity.get(i));
            }
        }

        if(layoutGravity != null) {
            for (int i = 0; i < layoutGravity.size(); i++) {
                appendString(infoStr, "layout_gravity[" + i + "] = " + layoutGravity.get(i));
            }
        }

        return infoStr.toString();
    }

    public void appendString(StringBuilder builder, String newStr) {
        // The platform line separator is added after each piece, so the dump ends with one.
        builder.append(newStr + System.getProperty("line.separator"));
    }


    public void print()
    {
        Log.d (ChapterTextModel.class.getSimpleName(), toString());
    }
}
