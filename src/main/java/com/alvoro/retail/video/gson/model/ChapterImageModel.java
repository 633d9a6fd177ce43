/*
 * Holds one image entry of a chapter layout, filled by Gson from JSON through the @SerializedName
 * keys. Any key missing from the JSON leaves its field at the initial value. Margins then read
 * "0px", width and height read "-2", the booleans read false, and image, background, the gravity
 * list and the touch area stay null. toString builds a dump with one field per line, and print
 * writes that dump to the debug log under the class's simple name.
 */
package com.alvoro.retail.video.gson.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChapterImageModel {

    @SerializedName("image")
    private String image;

    @SerializedName("layout_marginLeft")
    public String layoutMarginLeft = "0px";

    @SerializedName("layout_marginTop")
    public String layoutMarginTop = "0px";

    @SerializedName("layout_width")
    private String layoutWidth = "-2";

    @SerializedName("layout_height")
    private String layoutHeight = "-2";

    @SerializedName("background")
    private String background;

    @SerializedName("layout_gravity")
    private List<String> layoutGravity;

    @SerializedName("touchableArea")
    private ChapterTouchModel touchableArea;

    @SerializedName("showIndicator")
    private boolean showIndicator;

    @SerializedName("clickSoundNoIndicator")
    private boolean clickSoundNoIndicator;

    public String getImage() {
        return image;
    }

    public String getLayout_width() {
        return layoutWidth;
    }

    public String getLayout_height() {
        return layoutHeight;
    }

    public String getLayoutMarginLeft()
    {
        return layoutMarginLeft;
    }
    public String getLayoutMarginTop()
    {
        return layoutMarginTop;
    }

    public String getBackground() {
        return background;
    }

    public List<String> getLayoutGravity() {
        return layoutGravity;
    }

    public ChapterTouchModel getTouchableArea() {
        return touchableArea;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    /**
     * The getter's name differs from the field and from the JSON key "clickSoundNoIndicator"; all
     * three refer to the same value.
     */
    public boolean isClickSoundNoTapIndicator() {
        return clickSoundNoIndicator;
    }

    @Override
    public String toString() {
        StringBuilder infoStr = new StringBuilder();

        appendString(infoStr, "image = " + image);
        appendString(infoStr, "layout_width = " + layoutWidth);
        appendString(infoStr, "layout_height = " + layoutHeight);
        appendString(infoStr, "layout_marginLeft = " + layoutMarginLeft);
        appendString(infoStr, "layout_marginTop = " + layoutMarginTop);
        appendString(infoStr, "background = " + background);

        // The gravity list is printed only when present, one indexed line per entry, e.g.
        // "layout_gravity[0] = ..." then "layout_gravity[1] = ...".
        if(layoutGravity != null) {
            for (int i = 0; i < layoutGravity.size(); i++) {
                appendString(infoStr, "layout_gravity[" + i + "] = " + layoutGravity.get(i));
            }
        }

        if (touchableArea != null) {
            // The nested dump spans several lines, because ChapterTouchModel.toString also ends
            // each of its fields with a separator.
            appendString(infoStr, "touchableArea = " + touchableArea.toString());
        }

        appendString(infoStr, "showIndicator = " + showIndicator);
        appendString(infoStr, "clickSoundNoIndicator = " + clickSoundNoIndicator);

        return infoStr.toString();
    }

    public void appendString(StringBuilder builder, String newStr) {
        // Every piece gets the platform line separator appended, so the finished string ends with
        // a trailing separator.
        builder.append(newStr + System.getProperty("line.separator"));
    }

    public void print() {
        Log.d(ChapterImageModel.class.getSimpleName(), toString());
    }
}
