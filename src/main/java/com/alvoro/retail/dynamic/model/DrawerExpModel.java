/*
 * Holds a list of expandable drawer entries and serializes it for Gson as a JSON array. With no
 * content object the entries are written in list order. After setContent, serialize sorts the
 * content, and each of its strings writes the first entry whose type matches it. Entries that
 * match nothing are dropped, and the content decides the order. Each entry writes its layout,
 * title styling and action but not its type. toString and print build a line-per-field debug dump.
 */
package com.alvoro.retail.dynamic.model;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.alvoro.retail.dynamic.content.IContent;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DrawerExpModel extends ArrayList<DrawerExpModel.Item> implements JsonSerializer<DrawerExpModel>, Cloneable {
    private static final String tag = DrawerExpModel.class.getSimpleName();
    /**
     * Optional selector read by serialize: null keeps list order, otherwise its sorted strings
     * choose and order the items.
     */
    private IContent content;

    /**
     * Unlike the carousel list, neither branch logs items while writing them; each item serializes
     * itself through the shared context.
     */
    @Override
    public JsonElement serialize(DrawerExpModel src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        if (getContent() == null) {
            for (int i = 0; i < src.size(); i++) {
                array.add(src.get(i).serialize(src.get(i), typeOfSrc, context));
            }
        } else {
            // Emit items in the order given by the sorted content types
            getContent().sort();
            // Each string picks at most one item because the search breaks at the first type
            // match. Example: items typed [x, y, x] with content [x] give a single element, the
            // first x item, and y is dropped.
            for (String item : getContent()) {
                for (int i = 0; i < src.size(); i++) {
                    // Calling equals on the content string means an item with a null type is never
                    // selected.
                    if (item.equals(src.get(i).type())) {
                        array.add(src.get(i).serialize(src.get(i), typeOfSrc, context));
                        break;
                    }
                }
            }
        }
        return array;
    }

    private IContent getContent() {
        return content;
    }

    /**
     * Takes effect at the next serialize call; passing null brings back list order.
     */
    public void setContent(IContent content) {
        this.content = content;
    }

    /**
     * One drawer entry, filled from JSON through the SerializedName keys and written back by its
     * own serialize.
     */
    public static class Item implements JsonSerializer<Item>, Cloneable {

        /**
         * Used only to match content strings and in toString; serialize does not write it.
         */
        @SerializedName("type")
        private String type;

        @SerializedName("layout")
        private String layout;

        @SerializedName("title")
        private String title;

        @SerializedName("titleFont")
        private String titleFont;

        @SerializedName("titleSize")
        private String titleSize;

        @SerializedName("titleColor")
        private String titleColor;

        @SerializedName("action")
        private String action;

        public String type() {
            return type;
        }

        public void type(String type) {
            this.type = type;
        }

        public String layout() {
            return layout;
        }

        public void layout(String layout) {
            this.layout = layout;
        }

        public String title() {
            return title;
        }

        public void title(String title) {
            this.title = title;
        }

        public String titleFont() {
            return titleFont;
        }

        public void titleFont(String titleFont) {
            this.titleFont = titleFont;
        }

        public String titleSize() {
            return titleSize;
        }

        public void titleSize(String titleSize) {
            this.titleSize = titleSize;
        }

        public String titleColor() {
            return titleColor;
        }

        public void titleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String action() {
            return action;
        }

        public void action(String action) {
            this.action = action;
        }


        /**
         * Writes six fields in a fixed key order; a null field becomes JSON null through the
         * context, and typeOfSrc is ignored.
         */
        @Override
        public JsonElement serialize(Item src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            object.add("layout", context.serialize(src.layout()));
            object.add("title", context.serialize(src.title()));
            object.add("titleFont", context.serialize(src.titleFont()));
            object.add("titleSize", context.serialize(src.titleSize()));
            object.add("titleColor", context.serialize(src.titleColor()));
            object.add("action", context.serialize(src.action()));
            return object;
        }

        /**
         * Includes type, unlike serialize, as seven key : value lines; null values print as the
         * text null.
         */
        @Override
        public String toString() {
            StringBuilder str = new StringBuilder();
            appendString(str, "type : " + type());
            appendString(str, "layout : " + layout());
            appendString(str, "title : " + title());
            appendString(str, "titleFont : " + titleFont());
            appendString(str, "titleSize : " + titleSize());
            appendString(str, "titleColor : " + titleColor());
            appendString(str, "action : " + action());
            return str.toString();
        }

        public void appendString(StringBuilder str, String value) {
            str.append(value + System.getProperty("line.separator"));
        }

        public void print() {
            Log.d(Item.class.getName(), toString());
        }

        /**
         * All fields are Strings, so the shallow copy shares nothing that can be changed;
         * Cloneable is implemented, so the throws clause never triggers.
         */
        @Override
        public Item clone() throws CloneNotSupportedException {
            Item item = (Item) super.clone();
            return item;
        }
    }

    /**
     * Each item's dump is followed by one extra line separator, which leaves a blank line between
     * items.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        for (Item item : this) {
            appendString(str, item.toString());
        }
        return str.toString();
    }

    public void appendString(StringBuilder str, String value) {
        str.append(value + System.getProperty("line.separator"));
    }

    public void print() {
        Log.d(DrawerExpModel.class.getName(), toString());
    }

    /**
     * Shallow copy: the new list holds the same Item objects and the same content reference as the
     * original.
     */
    @Override
    public DrawerExpModel clone() {
        DrawerExpModel drawerExpModel = (DrawerExpModel) super.clone();
        return drawerExpModel;
    }
}
