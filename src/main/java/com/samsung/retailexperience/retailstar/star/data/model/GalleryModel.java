/*
 * A list of gallery entries read from JSON with Gson, where each entry holds image, thumbnail,
 * video, video-frame and action strings matched by @SerializedName. The list type is itself the
 * model, so a JSON array maps straight onto it.
 */
package com.samsung.retailexperience.retailstar.star.data.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GalleryModel extends ArrayList<GalleryModel.Item> implements Cloneable {

    /**
     * Appends the text followed by the system line separator, which ends every line in the dumps
     * below.
     */
    public void appendString(StringBuilder sb, String str) {
        sb.append(str + System.getProperty("line.separator"));
    }

    @Override
    public String toString() {
        StringBuilder strBuff = new StringBuilder();
        // Each item's text already ends with a separator, so adding another leaves a blank line
        // between items. An empty list gives an empty string.
        for(Item item:this) {
            appendString(strBuff, item.toString());
        }
        return strBuff.toString();
    }

    public void print() {
        Log.d(GalleryModel.class.getName(), toString());
    }

    /**
     * ArrayList.clone copies the list but not its elements. The copy holds the same Item objects,
     * so a change made to an item through one list shows in the other.
     */
    @Override
    public GalleryModel clone() {
        return (GalleryModel)super.clone();
    }

    /**
     * A gallery entry
     */
    public static class Item implements Cloneable{
        /**
         * The image
         */
        @SerializedName("image")
        private String image;
        public String image() { return image; }
        public void image(String v) { image = v; }

        /**
         * The imageThumb
         */
        @SerializedName("imageThumb")
        private String imageThumb;
        public String imageThumb() { return imageThumb; }
        public void imageThumb(String v) { imageThumb = v; }

        /**
         * The video
         */
        @SerializedName("video")
        private String video;
        public String video() { return video; }
        public void video(String v) { video = v; }

        /**
         * The videoFrame
         */
        @SerializedName("videoFrame")
        private String videoFrame;
        public String videoFrame() { return videoFrame; }
        public void videoFrame(String v) { videoFrame = v; }

        /**
         * The action
         */
        @SerializedName("action")
        private String action;
        public String action() { return action; }
        public void action(String v) { action = v; }

        public void appendString(StringBuilder sb, String str) {
            sb.append(str + System.getProperty("line.separator"));
        }

        @Override
        public String toString() {
            StringBuilder strBuff = new StringBuilder();
            appendString(strBuff, "image : " + image);
            appendString(strBuff, "imageThumb : " + imageThumb);
            appendString(strBuff, "video : " + video);
            appendString(strBuff, "videoFrame : " + videoFrame);
            appendString(strBuff, "action : " + action);
            return strBuff.toString();
        }

        public void print() {
            Log.d(Item.class.getName(), toString());
        }

        /**
         * Shallow field copy; every field is a String, so the copy can be reassigned on its own.
         * Item implements Cloneable, so Object.clone does not throw here.
         */
        @Override
        public Item clone() throws CloneNotSupportedException {
            return (Item)super.clone();
        }
    }
}
