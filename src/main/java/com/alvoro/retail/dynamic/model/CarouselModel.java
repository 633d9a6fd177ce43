/*
 * Holds a list of carousel entries and turns it into a JSON array through its own Gson serializer.
 * Without a content object, serialize writes every entry in list order and logs each one on the
 * way. Once setContent supplies a content object, serialize sorts it and lets its strings pick
 * which entries are written and in what order, matching each string against an entry's type. Each
 * entry writes its own display fields but not its type. toString and print give a line-per-field
 * dump for the debug log.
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

public class CarouselModel extends ArrayList<CarouselModel.Item> implements JsonSerializer<CarouselModel>, Cloneable {
    /**
     * Optional selector read by serialize: null keeps list order, otherwise its sorted strings
     * decide which items appear and in which order.
     */
    private IContent content;

    /**
     * Builds the array by calling each item's own serialize and passing the context down, so a
     * null field comes out as JSON null.
     */
    @Override
    public JsonElement serialize(CarouselModel src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        if (getContent() == null) {
            for (int i = 0; i < src.size(); i++) {
                // Each item is logged before it is written, so this branch leaves one debug entry
                // per item.
                src.get(i).print();
                array.add(src.get(i).serialize(src.get(i), typeOfSrc, context));
            }
        } else {
            // Emit items in the order given by the sorted content types
            getContent().sort();
            // For each content string only the first item whose type equals it is written. Items
            // whose type matches no string are left out, and a string that occurs twice writes the
            // same item twice. Example: items typed [b, a, c] with content [a, b] after sorting
            // give [a, b], and c is dropped.
            for (String item : getContent()) {
                for (int i = 0; i < src.size(); i++) {
                    // The content string is the receiver of equals, so an item with a null type
                    // never matches.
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
     * Read afresh on every serialize call, so the change applies to the next serialization;
     * passing null brings back plain list order.
     */
    public void setContent(IContent content) {
        this.content = content;
    }

    /**
     * Joins every item's multi-line dump and adds one more line separator after each, which leaves
     * a blank line between items.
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
        Log.d(CarouselModel.class.getSimpleName(), toString());
    }

    /**
     * ArrayList.clone copies the list but not its elements, so the copy shares the same Item
     * objects and the same content reference as the original.
     */
    @Override
    public CarouselModel clone() {
        CarouselModel carouselModel = (CarouselModel) super.clone();
        return carouselModel;
    }

    /**
     * One carousel entry, filled from JSON through the SerializedName keys and written back by its
     * own serialize.
     */
    public static class Item implements JsonSerializer<Item>, Cloneable {

        /**
         * Compared with the content strings to choose and order entries, but not written back by
         * serialize.
         */
        @SerializedName(value = "type")
        private String type;

        @SerializedName(value = "layout")
        private String layout;

        @SerializedName(value = "image")
        private String image;

        @SerializedName(value = "imageLand")
        private String imageLand;

        @SerializedName(value = "imageThumb")
        private String imageThumb;

        @SerializedName(value = "imageLandThumb")
        private String imageLandThumb;

        @SerializedName(value = "title")
        private String title;

        @SerializedName(value = "titleFont")
        private String titleFont;

        @SerializedName(value = "titleSize")
        private String titleSize;

        @SerializedName(value = "titleColor")
        private String titleColor;

        @SerializedName(value = "action")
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

        public String imageThumb() {
            return imageThumb;
        }

        public void imageThumb(String imageThumb) {
            this.imageThumb = imageThumb;
        }

        public String imageLandThumb() {
            return imageLandThumb;
        }

        public void imageLandThumb(String imageLandThumb) {
            this.imageLandThumb = imageLandThumb;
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
         * Writes ten fields in a fixed key order with no type key; typeOfSrc is ignored here.
         */
        @Override
        public JsonElement serialize(Item src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            object.add("layout", context.serialize(src.layout()));
            object.add("image", context.serialize(src.image()));
            object.add("imageLand", context.serialize(src.imageLand()));
            object.add("imageThumb", context.serialize(src.imageThumb()));
            object.add("imageLandThumb", context.serialize(src.imageLandThumb()));
            object.add("title", context.serialize(src.title()));
            object.add("titleFont", context.serialize(src.titleFont()));
            object.add("titleSize", context.serialize(src.titleSize()));
            object.add("titleColor", context.serialize(src.titleColor()));
            object.add("action", context.serialize(src.action()));
            return object;
        }

        /**
         * Lists all eleven fields, type included, as one key : value line each; a null field
         * prints as the text null.
         */
        @Override
        public String toString() {

            StringBuilder str = new StringBuilder();
            appendString(str, "type : " + type);
            appendString(str, "layout : " + layout);
            appendString(str, "image : " + image);
            appendString(str, "imageLand : " + imageLand);
            appendString(str, "imageThumb : " + imageThumb);
            appendString(str, "imageLandThumb : " + imageLandThumb);

            appendString(str, "title : " + title);
            appendString(str, "titleFont : " + titleFont);
            appendString(str, "titleSize : " + titleSize);
            appendString(str, "titleColor : " + titleColor);

            appendString(str, "action : " + action);
            return str.toString();
        }


        public void appendString(StringBuilder str, String value) {
            str.append(value + System.getProperty("line.separator"));
        }

        public void print() {
            Log.d(CarouselModel.Item.class.getSimpleName(), toString());
        }

        /**
         * All fields are Strings, which cannot be changed, so the shallow copy from Object.clone
         * shares nothing that can be altered; the throws clause never triggers because Item
         * implements Cloneable.
         */
        @Override
        public CarouselModel.Item clone() throws CloneNotSupportedException {
            CarouselModel.Item item = (CarouselModel.Item) super.clone();
            return item;
        }
    }

}
