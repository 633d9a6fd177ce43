/*
 * Legal screen content read from JSON with Gson: a list of items, each with a title and subtitle
 * plus their font, size and color as strings, a me string, and a nested list of menu entries. Each
 * menu entry carries two styled titles, an icon and three action strings. Every level has the same
 * helpers: appendString for line-terminated text, toString for a readable dump, print to send that
 * dump to the debug log, and clone for a shallow copy.
 */
package com.samsung.retailexperience.retailstar.star.data.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * To get data under legal
 * This can be an array of Item data.
 */
public class LegalModel extends ArrayList<LegalModel.Item> implements Cloneable {

    /**
     * Appends the text plus the system line separator. The nested toString methods depend on this
     * to end each line.
     */
    public void appendString(StringBuilder sb, String str) {
        sb.append(str + System.getProperty("line.separator"));
    }

    @Override
    public String toString() {
        StringBuilder strBuff = new StringBuilder();
        // Each item's dump already ends in a separator, so this adds a blank line after every
        // item. With no items the result is an empty string.
        for(Item item:this) {
            appendString(strBuff, item.toString());
        }
        return strBuff.toString();
    }

    /**
     * Logs at debug level, using this class's fully qualified name as the tag.
     */
    public void print() {
        Log.d(LegalModel.class.getName(), toString());
    }

    /**
     * Copies only the list; the new LegalModel holds the same Item objects as the original.
     */
    @Override
    public LegalModel clone() {
        return (LegalModel)super.clone();
    }

    /**
     * One legal entry. Sizes and colors stay as raw strings, exactly as they appear in the JSON,
     * with no parsing or checks here, and keys absent from the JSON leave their fields null.
     */
    public static class Item implements Cloneable{
        /**
         * The me
         */
        @SerializedName("me")
        private String me;
        public String me() { return me; }
        public void me(String v) { me = v; }

        /**
         * Title
         */
        @SerializedName("title")
        private String title;
        public String title() { return title; }
        public void title(String v) { title = v; }

        /**
         * The titleFont
         */
        @SerializedName("titleFont")
        private String titleFont;
        public String titleFont() { return titleFont; }
        public void titleFont(String v) { titleFont = v; }

        /**
         * The titleSize
         */
        @SerializedName("titleSize")
        private String titleSize;
        public String titleSize() { return titleSize; }
        public void titleSize(String v) { titleSize = v; }

        /**
         * The titleColor
         */
        @SerializedName("titleColor")
        private String titleColor;
        public String titleColor() { return titleColor; }
        public void titleColor(String v) { titleColor = v; }

        /**
         * subtitle
         */
        @SerializedName("subtitle")
        private String subtitle;
        public String subtitle() { return subtitle; }
        public void subtitle(String v) { subtitle = v; }

        /**
         * The subtitleFont
         */
        @SerializedName("subtitleFont")
        private String subtitleFont;
        public String subtitleFont() { return subtitleFont; }
        public void subtitleFont(String v) { subtitleFont = v; }

        /**
         * The subtitleSize
         */
        @SerializedName("subtitleSize")
        private String subtitleSize;
        public String subtitleSize() { return subtitleSize; }
        public void subtitleSize(String v) { subtitleSize = v; }

        /**
         * The subtitleColor
         */
        @SerializedName("subtitleColor")
        private String subtitleColor;
        public String subtitleColor() { return subtitleColor; }
        public void subtitleColor(String v) { subtitleColor = v; }

        /**
         * The menus
         */
        @SerializedName("menus")
        private Menus menus;
        /**
         * The nested JSON array of menu objects, read into the Menus list type below. It stays
         * null if the key is missing.
         */
        public Menus menus() { return menus; }
        public void menus(Menus v) { menus  = v; }


        public void appendString(StringBuilder sb, String str) {
            sb.append(str + System.getProperty("line.separator"));
        }

        public String toString() {
            StringBuilder strBuff = new StringBuilder();
            appendString(strBuff, "me : " + me);
            appendString(strBuff, "title : " + title);
            appendString(strBuff, "titleFont : " + titleFont);
            appendString(strBuff, "titleSize : " + titleSize);
            appendString(strBuff, "titleColor : " + titleColor);
            appendString(strBuff, "subtitle : " + subtitle);
            appendString(strBuff, "subtitleFont : " + subtitleFont);
            appendString(strBuff, "subtitleSize : " + subtitleSize);
            appendString(strBuff, "subtitleColor : " + subtitleColor);
            appendString(strBuff, "menus : " + menus);
            return strBuff.toString();
        }

        /**
         * Logs the dump at debug level, using the nested class's name as the tag.
         */
        public void print() {
            Log.d(Item.class.getName(), toString());
        }

        /**
         * Shallow copy, so the clone shares the same Menus list object. Adding or removing menus
         * through either item affects both.
         */
        @Override
        public Item clone() throws CloneNotSupportedException {
            return (Item)super.clone();
        }

        /**
         * Menus is itself the list type, so the menus JSON array maps straight onto it. Its
         * helpers mirror those of LegalModel.
         */
        public static class Menus extends ArrayList<Menus.Menu> implements Cloneable {
            public void appendString(StringBuilder sb, String str) {
                sb.append(str + System.getProperty("line.separator"));
            }

            @Override
            public String toString() {
                StringBuilder strBuff = new StringBuilder();
                // Each menu's dump already ends in a separator, so this leaves a blank line after
                // every menu.
                for(Menu menu:this) {
                    appendString(strBuff, menu.toString());
                }
                return strBuff.toString();
            }

            public void print() {
                Log.d(Menus.class.getName(), toString());
            }

            /**
             * Copies only the list; the Menu objects stay shared with the original.
             */
            @Override
            public Menus clone() {
                return (Menus)super.clone();
            }

            /**
             * One menu entry with two separately styled titles, an icon and three action strings,
             * all kept as raw JSON strings.
             */
            public static class Menu  implements Cloneable{
                /**
                 * Title
                 */
                @SerializedName("title")
                private String title;
                public String title() { return title; }
                public void title(String v) { title = v; }

                /**
                 * The titleFont
                 */
                @SerializedName("titleFont")
                private String titleFont;
                public String titleFont() { return titleFont; }
                public void titleFont(String v) { titleFont = v; }

                /**
                 * The titleSize
                 */
                @SerializedName("titleSize")
                private String titleSize;
                public String titleSize() { return titleSize; }
                public void titleSize(String v) { titleSize = v; }

                /**
                 * The titleColor
                 */
                @SerializedName("titleColor")
                private String titleColor;
                public String titleColor() { return titleColor; }
                public void titleColor(String v) { titleColor = v; }

                /**
                 * Title 2
                 */
                @SerializedName("title2")
                private String title2;
                public String title2() { return title2; }
                public void title2(String v) { title2 = v; }

                /**
                 * The title2Font
                 */
                @SerializedName("title2Font")
                private String title2Font;
                public String title2Font() { return title2Font; }
                public void title2Font(String v) { title2Font = v; }

                /**
                 * The title2Size
                 */
                @SerializedName("title2Size")
                private String title2Size;
                public String title2Size() { return title2Size; }
                public void title2Size(String v) { title2Size = v; }

                /**
                 * The title2Color
                 */
                @SerializedName("title2Color")
                private String title2Color;
                public String title2Color() { return title2Color; }
                public void title2Color(String v) { title2Color  = v; }

                /**
                 * The icon
                 */
                @SerializedName("icon")
                private String icon;
                public String icon() { return icon; }
                public void icon(String v) { icon = v; }

                /**
                 * The action
                 */
                @SerializedName("action")
                private String action;
                public String action() { return action; }
                public void action(String v) { action = v; }

                /**
                 * The cannedAction
                 */
                @SerializedName("cannedAction")
                private String cannedAction;
                public String cannedAction() { return cannedAction; }
                public void cannedAction(String v) { cannedAction = v; }

                /**
                 * The galleryAction
                 */
                @SerializedName("galleryAction")
                private String galleryAction;
                public String galleryAction() { return galleryAction; }
                public void galleryAction(String v) { galleryAction = v; }


                public void appendString(StringBuilder sb, String str) {
                    sb.append(str + System.getProperty("line.separator"));
                }

                /**
                 * Prints twelve lines in declaration order, and any field absent from the JSON
                 * prints as null. This also overrides Object.toString without the annotation.
                 */
                public String toString() {
                    StringBuilder strBuff = new StringBuilder();
                    appendString(strBuff, "title : " + title);
                    appendString(strBuff, "titleFont : " + titleFont);
                    appendString(strBuff, "titleSize : " + titleSize);
                    appendString(strBuff, "titleColor : " + titleColor);
                    appendString(strBuff, "title2 : " + title2);
                    appendString(strBuff, "title2Font : " + title2Font);
                    appendString(strBuff, "title2Size : " + title2Size);
                    appendString(strBuff, "title2Color : " + title2Color);
                    appendString(strBuff, "icon : " + icon);
                    appendString(strBuff, "action : " + action);
                    appendString(strBuff, "cannedAction : " + cannedAction);
                    appendString(strBuff, "galleryAction : " + galleryAction);
                    return strBuff.toString();
                }

                public void print() {
                    Log.d(Menu.class.getName(), toString());
                }

                /**
                 * Shallow copy of String fields. Menu implements Cloneable, so Object.clone does
                 * not throw here.
                 */
                @Override
                public Menu clone() throws CloneNotSupportedException {
                    return (Menu)super.clone();
                }
            }

        }
    }
}
