/*
 * Holds the drawer's entries, each of which may carry a nested list of sub-entries, and serializes
 * the top level for Gson as a JSON array. With no content object the entries are written in list
 * order. After setContent, the first entry is always written first, and the remaining ones are
 * chosen and ordered by the sorted content strings. Each string writes the first later entry whose
 * type matches it. Each entry writes its flat fields, type included, but not its nested entries.
 * toString and print give a debug dump in which nested entries log themselves separately.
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

public class DrawerModel extends ArrayList<DrawerModel.Item> implements JsonSerializer<DrawerModel>, Cloneable {
    private static final String tag = DrawerModel.class.getSimpleName();
    /**
     * Optional selector: null keeps list order, otherwise index 0 leads and the sorted strings
     * pick and order the other items.
     */
    private IContent content;

    /**
     * Both branches hand the same context and typeOfSrc to each item; an empty list gives an empty
     * array either way.
     */
    @Override
    public JsonElement serialize(DrawerModel src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        if (getContent() == null) {
            for (int i = 0; i < src.size(); i++) {
                array.add(src.get(i).serialize(src.get(i), typeOfSrc, context));
            }
        } else {
            // The first item always leads; the rest follow the sorted content types
            if (!src.isEmpty()) {
                // Checking isEmpty first keeps get(0) from throwing on an empty list.
                array.add(src.get(0).serialize(src.get(0), typeOfSrc, context));
            }
            getContent().sort();
            for (String item : getContent()) {
                // The search starts at index 1, so the leading item is never written twice even
                // when its type is in the content. Example: items typed [head, a, b] with content
                // [b, a, head] after sorting give head, b, a; the string head finds no match from
                // index 1 on, so nothing more is added.
                for (int i = 1; i < src.size(); i++) {
                    // equals is called on the content string, so an item with a null type is never
                    // selected here, although index 0 is written whatever its type.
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

    public void setContent(IContent content) {
        this.content = content;
    }

    /**
     * One drawer entry: two lines of styled text, an icon, three expansion flags, an action and a
     * nested list of sub-entries of this same type.
     */
    public static class Item implements JsonSerializer<Item>, Cloneable {

        @SerializedName("type")
        private String type;

        @SerializedName("layout")
        private String layout;

        @SerializedName("layoutColor")
        private String layoutColor;

        @SerializedName("text")
        private String text;

        @SerializedName("textFont")
        private String textFont;

        @SerializedName("textSize")
        private String textSize;

        @SerializedName("textColor")
        private String textColor;

        @SerializedName("text2")
        private String text2;

        @SerializedName("text2Font")
        private String text2Font;

        @SerializedName("text2Size")
        private String text2Size;

        @SerializedName("text2Color")
        private String text2Color;

        @SerializedName(value = "icon")
        private String icon;

        @SerializedName(value = "expJson")
        private String expJson;

        /**
         * Primitive flags stay false when the JSON leaves their keys out.
         */
        @SerializedName(value = "expCanExpand")
        private boolean expCanExpand;

        @SerializedName(value = "expStartExpanded")
        private boolean expStartExpanded;

        @SerializedName(value = "expToggleExpand")
        private boolean expToggleExpand;

        @SerializedName("action")
        private String action;

        /**
         * Sub-entries of the same type; serialize does not write them, but toString logs each one
         * through print.
         */
        @SerializedName(value = "exps")
        private ArrayList<Item> exps;

        /**
         * Gson calls a no-argument constructor when one exists, so exps starts as an empty list
         * and is replaced only when the JSON carries an exps key.
         */
        public Item() {
            exps = new ArrayList<>();
        }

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

        public String layoutColor() {
            return layoutColor;
        }

        public void layoutColor(String layoutColor) {
            this.layoutColor = layoutColor;
        }

        public String text() {
            return text;
        }

        public void text(String text) {
            this.text = text;
        }

        public String textFont() {
            return textFont;
        }

        public void textFont(String textFont) {
            this.textFont = textFont;
        }

        public String textSize() {
            return textSize;
        }

        public void textSize(String textSize) {
            this.textSize = textSize;
        }

        public String textColor() {
            return textColor;
        }

        public void textColor(String textColor) {
            this.textColor = textColor;
        }

        public String text2() {
            return text2;
        }

        public void text2(String text2) {
            this.text2 = text2;
        }

        public String text2Font() {
            return text2Font;
        }

        public void text2Font(String text2Font) {
            this.text2Font = text2Font;
        }

        public String text2Size() {
            return text2Size;
        }

        public void text2Size(String text2Size) {
            this.text2Size = text2Size;
        }

        public String text2Color() {
            return text2Color;
        }

        public void text2Color(String text2Color) {
            this.text2Color = text2Color;
        }

        public String icon() {
            return icon;
        }

        public void icon(String icon) {
            this.icon = icon;
        }

        public String expJson() {
            return expJson;
        }

        public void expJson(String expJson) {
            this.expJson = expJson;
        }

        public boolean expCanExpand() {
            return expCanExpand;
        }

        public void expCanExpand(boolean expCanExpand) {
            this.expCanExpand = expCanExpand;
        }

        public boolean expStartExpanded() {
            return expStartExpanded;
        }

        public void expStartExpanded(boolean expStartExpanded) {
            this.expStartExpanded = expStartExpanded;
        }

        public boolean expToggleExpand() {
            return expToggleExpand;
        }

        public void expToggleExpand(boolean expToggleExpand) {
            this.expToggleExpand = expToggleExpand;
        }

        public String action() {
            return action;
        }

        public void action(String action) {
            this.action = action;
        }

        public ArrayList<Item> exps() {
            return exps;
        }

        /**
         * Stores the given reference rather than a copy, so later changes to the caller's list
         * show in this item; null is accepted as is.
         */
        public void exps(ArrayList<Item> exps) {
            this.exps = exps;
        }

        /**
         * Writes seventeen fields, type included, in a fixed key order; booleans become JSON true
         * or false and null Strings become JSON null, but exps is left out, so nested entries are
         * not written.
         */
        @Override
        public JsonElement serialize(Item src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            object.add("type", context.serialize(src.type()));
            object.add("layout", context.serialize(src.layout()));
            object.add("layoutColor", context.serialize(src.layoutColor()));

            object.add("text", context.serialize(src.text()));
            object.add("textFont", context.serialize(src.textFont()));
            object.add("textSize", context.serialize(src.textSize()));
            object.add("textColor", context.serialize(src.textColor()));

            object.add("text2", context.serialize(src.text2()));
            object.add("text2Font", context.serialize(src.text2Font()));
            object.add("text2Size", context.serialize(src.text2Size()));
            object.add("text2Color", context.serialize(src.text2Color()));

            object.add("icon", context.serialize(src.icon()));

            object.add("expJson", context.serialize(src.expJson()));
            object.add("expCanExpand", context.serialize(src.expCanExpand()));
            object.add("expStartExpanded", context.serialize(src.expStartExpanded()));
            object.add("expToggleExpand", context.serialize(src.expToggleExpand()));

            object.add("action", context.serialize(src.action()));
            return object;
        }

        /**
         * One key : value line per field. Nested entries are not added to the returned string;
         * each one is logged by its own print instead, at every depth. The string therefore shows
         * exps [ and ] on adjacent lines, and each call writes one log entry per nested entry.
         */
        @Override
        public String toString() {

            StringBuilder str = new StringBuilder();
            appendString(str, "type : " + type());
            appendString(str, "layout : " + layout());
            appendString(str, "layoutColor : " + layoutColor());

            appendString(str, "text : " + text());
            appendString(str, "textFont : " + textFont());
            appendString(str, "textSize : " + textSize());
            appendString(str, "textColor : " + textColor());

            appendString(str, "text2 : " + text2());
            appendString(str, "text2Font : " + text2Font());
            appendString(str, "text2Size : " + text2Size());
            appendString(str, "text2Color : " + text2Color());

            appendString(str, "icon : " + icon());

            appendString(str, "expJson : " + expJson());
            appendString(str, "expCanExpand : " + expCanExpand());
            appendString(str, "expStartExpanded : " + expStartExpanded());
            appendString(str, "expToggleExpand : " + expToggleExpand());

            appendString(str, "action : " + action());
            appendString(str, "exps [");
            for (Item exp : exps()) {
                exp.print();
            }
            appendString(str, "]");
            return str.toString();
        }

        public void appendString(StringBuilder str, String value) {
            str.append(value + System.getProperty("line.separator"));
        }

        public void print() {
            Log.d(Item.class.getName(), toString());
        }

        /**
         * Shallow copy: the clone points at the same exps list as the original, so changes to the
         * sub-entries through one show in the other.
         */
        @Override
        public Item clone() throws CloneNotSupportedException {
            Item item = (Item) super.clone();
            return item;
        }
    }

    public void appendString(StringBuilder str, String value) {
        str.append(value + System.getProperty("line.separator"));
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

    public void print() {
        Log.d(DrawerModel.class.getName(), toString());
    }

    /**
     * ArrayList.clone copies only the list, so the copy shares its Item objects, their exps lists
     * and the content reference with the original.
     */
    @Override
    public DrawerModel clone() {
        DrawerModel drawerModel = (DrawerModel) super.clone();
        return drawerModel;
    }
}
