/*
 * Holds the submenu items read from JSON and writes them back as a JSON array through Gson's
 * JsonSerializer. SubmenuModel is the list and runs the top-level serialize, and each Item writes
 * itself as one JSON object. An IContent set through setContent chooses which items are written
 * and in which order; without one, list order is kept. Items carry only strings: a title, two
 * subtitle groups, images with an action, and a button with its own text styling and action. The
 * toString and print methods build a line-per-field dump for the debug log.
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

public class SubmenuModel extends ArrayList<SubmenuModel.Item> implements JsonSerializer<SubmenuModel>, Cloneable {

    private static final String TAG = SubmenuModel.class.getSimpleName();

    /**
     * Optional ordering source; null selects list order. ArrayList.clone copies this reference, so
     * clones share one content object.
     */
    private IContent content;

    /**
     * Builds the JSON array for src, choosing the branch by this instance's content rather than
     * src's. When Gson's adapter instance differs from src, the adapter's content sets the order.
     */
    @Override
    public JsonElement serialize(SubmenuModel src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        // With no content, every item is written in list order, duplicates and null types
        // included.
        if (this.getContent() == null) {
            for (int i = 0; i < src.size(); i++) {
                array.add(src.get(i).serialize(src.get(i), typeOfSrc, context));
            }
        } else {
            // Sort before update json file.
            this.getContent().sort();

            // Each type string from content selects at most one item: the first with a matching
            // type(). Example: content yields header then offer, and the items have types offer,
            // offer, header. The output holds the header item and then the first offer item; the
            // second offer item is never written. A type missing from the list writes nothing for
            // that entry.
            for (String type : getContent()) {
                for (int i = 0; i < src.size(); i++) {
                    // Calling equals on the content string lets items with a null type fail the
                    // match without throwing.
                    if (type.equals(src.get(i).type())) {
                        array.add(src.get(i).serialize(src.get(i), typeOfSrc, context));
                        // Leaving the inner loop after the first match keeps one content entry to
                        // one output element.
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

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each item dump ends in a separator and appendString adds another, so items are split by
        // a blank line.
        for (Item item : this) {
            appendString(sb, item.toString());
        }
        return sb.toString();
    }

    /**
     * Appends str plus the separator taken from the line.separator system property.
     */
    public void appendString(StringBuilder sb, String str) {
        sb.append(str + System.getProperty("line.separator"));
    }

    public void print() {
        // Logs at debug level, tagged with the fully qualified class name.
        Log.d(SubmenuModel.class.getName(), toString());
    }

    /**
     * Shallow copy via ArrayList.clone: the same Item objects and the same content reference are
     * shared with the original.
     */
    @Override
    public SubmenuModel clone() {
        return (SubmenuModel) super.clone();
    }

    /**
     * One submenu entry. Gson fills the fields from the SerializedName keys when reading. Writing
     * goes through the hand-built serialize, whose key strings must match these annotations
     * whenever a field is renamed.
     */
    public static class Item implements JsonSerializer<Item>, Cloneable {

        /**
         * Read in but never written by serialize; it is used only to match items against content
         * entries.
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

        @SerializedName("subtitle")
        private String subtitle;

        @SerializedName("subtitleFont")
        private String subtitleFont;

        @SerializedName("subtitleSize")
        private String subtitleSize;

        @SerializedName("subtitleColor")
        private String subtitleColor;

        @SerializedName("subtitle2")
        private String subtitle2;

        @SerializedName("subtitle2Font")
        private String subtitle2Font;

        @SerializedName("subtitle2Size")
        private String subtitle2Size;

        @SerializedName("subtitle2Color")
        private String subtitle2Color;

        @SerializedName("image")
        private String image;

        @SerializedName("imageLand")
        private String imageLand;

        /**
         * Unlike MainModel.Item's single action, this model has separate actions for the image and
         * the button.
         */
        @SerializedName("imageAction")
        private String imageAction;

        @SerializedName("button")
        private String button;

        @SerializedName("buttonText")
        private String buttonText;

        @SerializedName("buttonTextFont")
        private String buttonTextFont;

        @SerializedName("buttonTextSize")
        private String buttonTextSize;

        @SerializedName("buttonTextColor")
        private String buttonTextColor;

        @SerializedName("buttonAction")
        private String buttonAction;

        /**
         * Gson can use this no-arg constructor when reading, so fields absent from the JSON stay
         * null.
         */
        public Item() {
        }

        /**
         * Each getter and setter shares the field's name and differs only in arity; no value is
         * checked, so any field may be null.
         */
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
            return this.title;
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

        public String subtitle() {
            return subtitle;
        }

        public void subtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String subtitleFont() {
            return subtitleFont;
        }

        public void subtitleFont(String subtitleFont) {
            this.subtitleFont = subtitleFont;
        }

        public String subtitleSize() {
            return subtitleSize;
        }

        public void subtitleSize(String subtitleSize) {
            this.subtitleSize = subtitleSize;
        }

        public String subtitleColor() {
            return subtitleColor;
        }

        public void subtitleColor(String subtitleColor) {
            this.subtitleColor = subtitleColor;
        }

        public String subtitle2() {
            return subtitle2;
        }

        public void subtitle2(String subtitle2) {
            this.subtitle2 = subtitle2;
        }

        public String subtitle2Font() {
            return subtitle2Font;
        }

        public void subtitle2Font(String subtitle2Font) {
            this.subtitle2Font = subtitle2Font;
        }

        public String subtitle2Size() {
            return subtitle2Size;
        }

        public void subtitle2Size(String subtitle2Size) {
            this.subtitle2Size = subtitle2Size;
        }

        public String subtitle2Color() {
            return subtitle2Color;
        }

        public void subtitle2Color(String subtitle2Color) {
            this.subtitle2Color = subtitle2Color;
        }

        public String image() {
            return image;
        }

        public void image(String image) {
            this.image = image;
        }

        public String imageLand() {
            return imageLand;
        }

        public void imageLand(String imageLand) {
            this.imageLand = imageLand;
        }

        public String imageAction() {
            return imageAction;
        }

        public void imageAction(String imageAction) {
            this.imageAction = imageAction;
        }

        public String button() {
            return button;
        }

        public void button(String button) {
            this.button = button;
        }

        public String buttonText() {
            return buttonText;
        }

        public void buttonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String buttonTextFont() {
            return buttonTextFont;
        }

        public void buttonTextFont(String buttonTextFont) {
            this.buttonTextFont = buttonTextFont;
        }

        public String buttonTextSize() {
            return buttonTextSize;
        }

        public void buttonTextSize(String buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
        }

        public String buttonTextColor() {
            return buttonTextColor;
        }

        public void buttonTextColor(String buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
        }

        public String buttonAction() {
            return buttonAction;
        }

        public void buttonAction(String buttonAction) {
            this.buttonAction = buttonAction;
        }

        /**
         * Writes every key except type, none of them conditionally. Null strings become JsonNull
         * through context.serialize, and the Gson instance's serializeNulls setting decides
         * whether they reach the text. MainModel.Item, by contrast, skips its subtitle group when
         * the text is null.
         */
        @Override
        public JsonElement serialize(Item src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject item = new JsonObject();
            item.add("layout", context.serialize(src.layout()));
            item.add("title", context.serialize(src.title()));
            item.add("titleFont", context.serialize(src.titleFont()));
            item.add("titleSize", context.serialize(src.titleSize()));
            item.add("titleColor", context.serialize(src.titleColor()));
            item.add("subtitle", context.serialize(src.subtitle()));
            item.add("subtitleFont", context.serialize(src.subtitleFont()));
            item.add("subtitleSize", context.serialize(src.subtitleSize()));
            item.add("subtitleColor", context.serialize(src.subtitleColor()));
            item.add("subtitle2", context.serialize(src.subtitle2()));
            item.add("subtitle2Font", context.serialize(src.subtitle2Font()));
            item.add("subtitle2Size", context.serialize(src.subtitle2Size()));
            item.add("subtitle2Color", context.serialize(src.subtitle2Color()));
            item.add("image", context.serialize(src.image()));
            item.add("imageLand", context.serialize(src.imageLand()));
            item.add("imageAction", context.serialize(src.imageAction()));
            item.add("button", context.serialize(src.button()));
            item.add("buttonText", context.serialize(src.buttonText()));
            item.add("buttonTextFont", context.serialize(src.buttonTextFont()));
            item.add("buttonTextSize", context.serialize(src.buttonTextSize()));
            item.add("buttonTextColor", context.serialize(src.buttonTextColor()));
            item.add("buttonAction", context.serialize(src.buttonAction()));
            return item;
        }

        @Override
        public String toString() {
            // Dumps every field, type included, one per line; null values print as the text null.
            StringBuilder sb = new StringBuilder();
            appendString(sb, "type : " + type());
            appendString(sb, "layout : " + layout());
            appendString(sb, "title : " + title());
            appendString(sb, "titleFont : " + titleFont());
            appendString(sb, "titleSize : " + titleSize());
            appendString(sb, "titleColor : " + titleColor());
            appendString(sb, "subtitle : " + subtitle());
            appendString(sb, "subtitleFont : " + subtitleFont());
            appendString(sb, "subtitleSize : " + subtitleSize());
            appendString(sb, "subtitleColor : " + subtitleColor());
            appendString(sb, "subtitle2 : " + subtitle2());
            appendString(sb, "subtitle2Font : " + subtitle2Font());
            appendString(sb, "subtitle2Size : " + subtitle2Size());
            appendString(sb, "subtitle2Color : " + subtitle2Color());
            appendString(sb, "image : " + image());
            appendString(sb, "imageLand : " + imageLand());
            appendString(sb, "imageAction : " + imageAction());
            appendString(sb, "button : " + button());
            appendString(sb, "buttonText : " + buttonText());
            appendString(sb, "buttonTextFont : " + buttonTextFont());
            appendString(sb, "buttonTextSize : " + buttonTextSize());
            appendString(sb, "buttonTextColor : " + buttonTextColor());
            appendString(sb, "buttonAction : " + buttonAction());
            return sb.toString();
        }

        /**
         * Same helper as in the list class, repeated so each class can build its dump without the
         * other.
         */
        public void appendString(StringBuilder sb, String str) {
            sb.append(str + System.getProperty("line.separator"));
        }

        public void print() {
            Log.d(Item.class.getName(), toString());
        }

        /**
         * Object.clone copies the string fields shallowly. Since they are immutable, the copy can
         * be edited through its setters without touching the original. Cloneable is implemented,
         * so the declared exception is not raised here.
         */
        @Override
        public Item clone() throws CloneNotSupportedException {
            return (Item) super.clone();
        }
    }
}
