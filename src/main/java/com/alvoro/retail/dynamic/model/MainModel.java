/*
 * Holds a list of display items read from JSON and writes them back out as a JSON array through
 * Gson's JsonSerializer hook. MainModel is the list and runs the top-level serialize. It calls
 * each Item's serialize, which in turn calls Subtitles and then each Subtitle, so output is built
 * top-down. When an IContent has been set with setContent, it decides which items are written and
 * in what order; otherwise list order is kept. The toString and print methods produce a
 * line-per-field dump for the debug log.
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

public class MainModel extends ArrayList<MainModel.Item> implements JsonSerializer<MainModel>, Cloneable {

    /**
     * Optional source of type names that drives the order of the output; null means plain list
     * order. ArrayList.clone copies this reference, so a clone shares the same content object.
     */
    private IContent content;

    /**
     * Builds the JSON array for src. The branch is chosen by this instance's content, not by
     * src's, so when Gson holds a different MainModel as its adapter, that adapter's content
     * decides the order.
     */
    @Override
    public JsonElement serialize(MainModel src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        // Without content, every item is written in list order, including items whose type is null
        // or repeated.
        if (this.getContent() == null) {
            for (int i = 0; i < src.size(); i++) {
                array.add(src.get(i).serialize(src.get(i), typeOfSrc, context));
            }
        } else {
            // Sort before update json file.
            this.getContent().sort();

            // Each type string from content selects at most one item: the first whose type()
            // matches. Example: content yields banner then list, and the items have types list,
            // banner, promo. The output is the banner object followed by the list object. The
            // promo item is dropped, and so is any second banner item. A type repeated in content
            // writes the same item twice. The cost is content size times list size.
            for (String type : this.getContent()) {
                for (int i = 0; i < src.size(); i++) {
                    // Calling equals on the content string means an item with a null type never
                    // matches and never throws; such items are left out of the output.
                    if (type.equals(src.get(i).type())) {
                        array.add(src.get(i).serialize(src.get(i), typeOfSrc, context));
                        // Stops at the first match, so one content entry never emits two items.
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
        // Each item's dump already ends in a line separator and appendString adds another, so
        // items are separated by a blank line.
        StringBuilder sb = new StringBuilder();
        for (Item item : this) {
            appendString(sb, item.toString());
        }
        return sb.toString();
    }

    /**
     * Appends str plus the platform separator taken from the line.separator system property.
     */
    public void appendString(StringBuilder sb, String str) {
        sb.append(str + System.getProperty("line.separator"));
    }

    public void print() {
        // Logs at debug level, tagged with the fully qualified class name.
        Log.d(MainModel.class.getName(), toString());
    }

    /**
     * ArrayList.clone is shallow: the copy holds the same Item objects and the same content
     * reference, so an item edited through either list changes in both.
     */
    @Override
    public MainModel clone() {
        return (MainModel) super.clone();
    }

    /**
     * One entry of the model. Gson fills the fields when reading, using the SerializedName keys.
     * Writing goes through the hand-built serialize below, so its key strings must be kept in step
     * with these annotations.
     */
    public static class Item implements JsonSerializer<Item>, Cloneable {

        /**
         * Read from JSON but never written by serialize; it is used only to match items against
         * content entries.
         */
        @SerializedName("type")
        private String type;

        @SerializedName("layout")
        private String layout;

        @SerializedName("layoutColor")
        private String layoutColor;

        @SerializedName("layoutPaddingStart")
        private String layoutPaddingStart;

        @SerializedName("layoutPaddingEnd")
        private String layoutPaddingEnd;

        @SerializedName("layoutPaddingTop")
        private String layoutPaddingTop;

        @SerializedName("layoutPaddingBottom")
        private String layoutPaddingBottom;

        @SerializedName("title")
        private String title;

        @SerializedName("titleFont")
        private String titleFont;

        @SerializedName("titleSize")
        private String titleSize;

        @SerializedName("titleColor")
        private String titleColor;

        @SerializedName("title2")
        private String title2;

        @SerializedName("title2Font")
        private String title2Font;

        @SerializedName("title2Size")
        private String title2Size;

        @SerializedName("title2Color")
        private String title2Color;

        @SerializedName("subtitle")
        private String subtitle;

        @SerializedName("subtitleFont")
        private String subtitleFont;

        @SerializedName("subtitleSize")
        private String subtitleSize;

        @SerializedName("subtitleColor")
        private String subtitleColor;

        /**
         * Nested list of styled lines kept alongside the single subtitle group; serialize writes
         * it only when it is non-null.
         */
        @SerializedName("subtitles")
        private Subtitles subtitles;

        @SerializedName("icon")
        private String icon;

        @SerializedName("image")
        private String image;

        @SerializedName("imageLand")
        private String imageLand;

        @SerializedName("action")
        private String action;

        /**
         * When Gson reads an item it can use this no-arg constructor, which leaves every field
         * null until the JSON supplies a value.
         */
        public Item() {}

        /**
         * Each getter and setter shares the field's name and differs only in arity; none validate,
         * so any value may be null.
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

        public String layoutColor() {
            return layoutColor;
        }

        public void layoutColor(String layoutColor) {
            this.layoutColor = layoutColor;
        }

        public String layoutPaddingStart() {
            return layoutPaddingStart;
        }

        public void layoutPaddingStart(String layoutPaddingStart) {
            this.layoutPaddingStart = layoutPaddingStart;
        }

        public String layoutPaddingEnd() {
            return layoutPaddingEnd;
        }

        public void layoutPaddingEnd(String layoutPaddingEnd) {
            this.layoutPaddingEnd = layoutPaddingEnd;
        }

        public String layoutPaddingTop() {
            return layoutPaddingTop;
        }

        public void layoutPaddingTop(String layoutPaddingTop) {
            this.layoutPaddingTop = layoutPaddingTop;
        }

        public String layoutPaddingBottom() {
            return layoutPaddingBottom;
        }

        public void layoutPaddingBottom(String layoutPaddingBottom) {
            this.layoutPaddingBottom = layoutPaddingBottom;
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

        public String title2() {
            return title2;
        }

        public void title2(String title2) {
            this.title2 = title2;
        }

        public String title2Font() {
            return title2Font;
        }

        public void title2Font(String title2Font) {
            this.title2Font = title2Font;
        }

        public String title2Size() {
            return title2Size;
        }

        public void title2Size(String title2Size) {
            this.title2Size = title2Size;
        }

        public String title2Color() {
            return title2Color;
        }

        public void title2Color(String title2Color) {
            this.title2Color = title2Color;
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

        public Subtitles subtitles() {
            return this.subtitles;
        }

        public void subtitles(Subtitles subtitles) {
            this.subtitles = subtitles;
        }

        public String icon() {
            return icon;
        }

        public void icon(String icon) {
            this.icon = icon;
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

        public String action() {
            return action;
        }

        public void action(String action) {
            this.action = action;
        }

        /**
         * Writes keys in a fixed order. context.serialize turns a null String into JsonNull, so
         * unset fields still become keys. Whether they appear in the final text depends on the
         * Gson instance's serializeNulls setting.
         */
        @Override
        public JsonElement serialize(Item src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject item = new JsonObject();
            item.add("layout", context.serialize(src.layout()));
            item.add("layoutColor", context.serialize(src.layoutColor()));
            item.add("layoutPaddingStart", context.serialize(src.layoutPaddingStart()));
            item.add("layoutPaddingEnd", context.serialize(src.layoutPaddingEnd()));
            item.add("layoutPaddingTop", context.serialize(src.layoutPaddingTop()));
            item.add("layoutPaddingBottom", context.serialize(src.layoutPaddingBottom()));
            item.add("title", context.serialize(src.title()));
            item.add("titleFont", context.serialize(src.titleFont()));
            item.add("titleSize", context.serialize(src.titleSize()));
            item.add("titleColor", context.serialize(src.titleColor()));
            item.add("title2", context.serialize(src.title2()));
            item.add("title2Font", context.serialize(src.title2Font()));
            item.add("title2Size", context.serialize(src.title2Size()));
            item.add("title2Color", context.serialize(src.title2Color()));
            // The four subtitle keys are written together only when subtitle is set. A font, size
            // or color without subtitle text is therefore lost on write.
            if (src.subtitle() != null) {
                item.add("subtitle", context.serialize(src.subtitle()));
                item.add("subtitleFont", context.serialize(src.subtitleFont()));
                item.add("subtitleSize", context.serialize(src.subtitleSize()));
                item.add("subtitleColor", context.serialize(src.subtitleColor()));
            }
            if (src.subtitles() != null) {
                // Subtitles builds its own JsonArray, which context.serialize passes through as an
                // element. The item's typeOfSrc is handed down, but the Subtitle serializer does
                // not use it.
                item.add("subtitles", context.serialize(src.subtitles.serialize(src.subtitles(), typeOfSrc, context)));
            }
            item.add("icon", context.serialize(src.icon()));
            item.add("image", context.serialize(src.image()));
            item.add("imageLand", context.serialize(src.imageLand()));
            item.add("action", context.serialize(src.action()));
            return item;
        }

        @Override
        public String toString() {
            // Dumps every field, including type and fields that serialize skips; null values print
            // as the text null.
            StringBuilder sb = new StringBuilder();
            appendString(sb, "type : " + type());
            appendString(sb, "layout : " + layout());
            appendString(sb, "layoutColor : " + layoutColor());
            appendString(sb, "layoutPaddingStart : " + layoutPaddingStart());
            appendString(sb, "layoutPaddingEnd : " + layoutPaddingEnd());
            appendString(sb, "layoutPaddingTop : " + layoutPaddingTop());
            appendString(sb, "layoutPaddingBottom : " + layoutPaddingBottom());
            appendString(sb, "title : " + title());
            appendString(sb, "titleFont : " + titleFont());
            appendString(sb, "titleSize : " + titleSize());
            appendString(sb, "titleColor : " + titleColor());
            appendString(sb, "title2 : " + title2());
            appendString(sb, "title2Font : " + title2Font());
            appendString(sb, "title2Size : " + title2Size());
            appendString(sb, "title2Color : " + title2Color());
            appendString(sb, "subtitle : " + subtitle());
            appendString(sb, "subtitleFont : " + subtitleFont());
            appendString(sb, "subtitleSize : " + subtitleSize());
            appendString(sb, "subtitleColor : " + subtitleColor());
            if (subtitles() != null) {
                // Each Subtitle dump spans several lines, so the subtitles prefix lands only on
                // its first line.
                for (Subtitles.Subtitle subtitle : this.subtitles()) {
                    appendString(sb, "subtitles : " + subtitle.toString());
                }
            }
            appendString(sb, "icon : " + icon());
            appendString(sb, "image : " + image());
            appendString(sb, "imageLand : " + imageLand());
            appendString(sb, "action : " + action());
            return sb.toString();
        }

        public void appendString(StringBuilder sb, String str) {
            sb.append(str + System.getProperty("line.separator"));
        }

        public void print() {
            Log.d(Item.class.getName(), toString());
        }

        /**
         * Object.clone copies fields shallowly. The strings are immutable, but subtitles remains
         * the same list object in both copies. Because Item implements Cloneable, the declared
         * exception is not raised here, yet callers still have to handle it.
         */
        @Override
        public Item clone() throws CloneNotSupportedException {
            return (Item) super.clone();
        }

        /**
         * List of styled subtitle lines with the same serialize, dump and clone pattern as the
         * outer model. It has no content, so it is always written in list order.
         */
        public static class Subtitles extends ArrayList<Subtitles.Subtitle> implements JsonSerializer<Subtitles>, Cloneable {

            @Override
            public JsonElement serialize(Subtitles src, Type typeOfSrc, JsonSerializationContext context) {
                JsonArray subtitles = new JsonArray();
                // Each element writes itself; an empty list gives an empty JSON array.
                for (int i = 0; i < src.size(); i++) {
                    subtitles.add(src.get(i).serialize(src.get(i), typeOfSrc, context));
                }
                return subtitles;
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                // As in the outer model, each entry's dump ends in a separator, so entries are
                // separated by blank lines.
                for (Subtitle subtitle : this) {
                    appendString(sb, subtitle.toString());
                }
                return sb.toString();
            }

            public void appendString(StringBuilder sb, String str) {
                sb.append(str + System.getProperty("line.separator"));
            }

            public void print() {
                Log.d(Subtitles.class.getName(), toString());
            }

            @Override
            public Subtitles clone() {
                // Shallow copy: both lists hold the same Subtitle objects.
                return (Subtitles) super.clone();
            }

            /**
             * A single styled line whose four keys match Item's subtitle group, so the same JSON
             * shape can appear at either level.
             */
            public static class Subtitle implements JsonSerializer<Subtitle>, Cloneable {

                @SerializedName("subtitle")
                private String subtitle;

                @SerializedName("subtitleFont")
                private String subtitleFont;

                @SerializedName("subtitleSize")
                private String subtitleSize;

                @SerializedName("subtitleColor")
                private String subtitleColor;

                /**
                 * Gson can use this no-arg constructor when reading; fields stay null until the
                 * JSON sets them.
                 */
                public Subtitle() {}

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

                @Override
                public JsonElement serialize(Subtitle src, Type typeOfSrc, JsonSerializationContext context) {
                    // All four keys are always written, with null values as JsonNull. Item, by
                    // contrast, drops its whole subtitle group when the text is null.
                    JsonObject subtitle = new JsonObject();
                    subtitle.add("subtitle", context.serialize(src.subtitle()));
                    subtitle.add("subtitleFont", context.serialize(src.subtitleFont()));
                    subtitle.add("subtitleSize", context.serialize(src.subtitleSize()));
                    subtitle.add("subtitleColor", context.serialize(src.subtitleColor()));
                    return subtitle;
                }

                @Override
                public String toString() {
                    StringBuilder sb = new StringBuilder();
                    appendString(sb, "subtitle : " + subtitle());
                    appendString(sb, "subtitleFont : " + subtitleFont());
                    appendString(sb, "subtitleSize : " + subtitleSize());
                    appendString(sb, "subtitleColor : " + subtitleColor());
                    return sb.toString();
                }

                public void appendString(StringBuilder sb, String str) {
                    sb.append(str + System.getProperty("line.separator"));
                }

                public void print() {
                    Log.d(Subtitle.class.getName(), toString());
                }

                /**
                 * Shallow field copy; the four strings are immutable, so the copy can be changed
                 * through its setters without affecting the original.
                 */
                @Override
                public Subtitle clone() throws CloneNotSupportedException {
                    return (Subtitle) super.clone();
                }
            }
        }
    }
}
