/*
 * Holds the widget configuration that Gson reads from JSON. The JSON is a top-level array of
 * flavor entries. Each entry holds a list of widget items, and each widget item has an image
 * string, an overlay image string and a list of text entries with text, font, size and color as
 * strings. The three list levels extend ArrayList directly, so Gson fills them from JSON arrays
 * and callers use them as ordinary lists. The element classes map JSON keys to private fields
 * through @SerializedName. Every level builds its toString by joining its children's strings with
 * the line.separator system property, print sends that text to the debug log under the class name,
 * and every clone is a shallow Object or ArrayList copy, so copies share their nested objects.
 */
package com.samsung.retailexperience.retailstar.star.data.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/*
 * Gson model of the widget configuration: a list of flavors, each with
 * widget items made of an image, an overlay image and styled texts.
 */
public class WidgetModel extends ArrayList<WidgetModel.Item> implements Cloneable {
    /**
     * Each item's text already ends with a separator, and another is appended after it, so
     * consecutive items are divided by a blank line. An empty model yields an empty string.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        for (Item item : this) {
            appendString(sb, item.toString());
        }
        return sb.toString();
    }

    public void appendString(StringBuilder sb, String str) {
        sb.append(str + System.getProperty("line.separator"));
    }

    public void print() {
        Log.d(WidgetModel.class.getName(), toString());
    }

    /**
     * ArrayList.clone returns a new list holding the same Item references. Changing an Item
     * through the copy also changes it in the original, but adding or removing items in one list
     * does not affect the other.
     */
    @Override
    public WidgetModel clone() {
        return (WidgetModel) super.clone();
    }

    public static class Item implements Cloneable {
        /**
         * Gson sets these fields by reflection from the JSON keys named here and does not call the
         * setters, so a parsed widget list is stored as is rather than copied as widget(Widget)
         * does.
         */
        @SerializedName("flavor")
        private String flavor;
        @SerializedName("widget")
        private Widget widget;

        public String flavor() {
            return flavor;
        }

        public void flavor(String flavor) {
            this.flavor = flavor;
        }

        public Widget widget() {
            return widget;
        }

        /**
         * Keeps a shallow copy, so later adds or removes on the caller's list do not reach this
         * item. A null argument throws NullPointerException before the field changes.
         */
        public void widget(Widget widget) {
            this.widget = widget.clone();
        }

        /**
         * Dereferences widget without a null check, so widget must be set before this is called.
         * WidgetItem.toString instead skips a null texts.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            appendString(sb, "flavor : " + this.flavor);
            appendString(sb, "widget : " + this.widget.toString());
            return sb.toString();
        }

        public void appendString(StringBuilder sb, String str) {
            sb.append(str + System.getProperty("line.separator"));
        }

        public void print() {
            Log.d(WidgetModel.Item.class.getName(), toString());
        }

        /**
         * Object.clone does not throw here because Item implements Cloneable, but callers must
         * still handle the declared checked exception. The copy shares the same Widget list as the
         * original.
         */
        @Override
        public Item clone() throws CloneNotSupportedException {
            return (Item) super.clone();
        }

        /**
         * The list of widget items for one flavor, filled from the JSON array under the widget
         * key.
         */
        public static class Widget extends ArrayList<Widget.WidgetItem> implements Cloneable {
            @Override
            public String toString() {

                StringBuilder sb = new StringBuilder();
                for (WidgetItem widgetItem : this) {
                    appendString(sb, widgetItem.toString());
                }
                return sb.toString();
            }

            public void appendString(StringBuilder sb, String str) {
                sb.append(str + System.getProperty("line.separator"));
            }

            public void print() {
                Log.d(WidgetModel.Item.Widget.class.getName(), toString());
            }

            @Override
            public Widget clone() {
                return (Widget) super.clone();
            }

            public static class WidgetItem implements Cloneable {
                @SerializedName("image")
                private String image;
                @SerializedName("imageOverlay")
                private String imageOverlay;
                @SerializedName("texts")
                private Texts texts;

                public String image() {
                    return image;
                }

                public void image(String image) {
                    this.image = image;
                }

                public String imageOverlay() {
                    return imageOverlay;
                }

                public void imageOverlay(String imageOverlay) {
                    this.imageOverlay = imageOverlay;
                }

                public Texts texts() {
                    return texts;
                }

                /**
                 * Like widget(Widget) in Item, this keeps a shallow copy of the list and throws
                 * NullPointerException on null, while the TextItem objects stay shared.
                 */
                public void texts(Texts texts) {
                    this.texts = texts.clone();
                }

                /**
                 * texts is optional: when it is null the texts line is left out, so a widget item
                 * without texts prints only its two image lines.
                 */
                @Override
                public String toString() {
                    StringBuilder sb = new StringBuilder();
                    appendString(sb, "image : " + this.image);
                    appendString(sb, "image : " + this.imageOverlay);
                    if (texts != null) {
                        appendString(sb, "texts : " + this.texts.toString());
                    }
                    return sb.toString();
                }

                public void appendString(StringBuilder sb, String str) {
                    sb.append(str + System.getProperty("line.separator"));
                }

                public void print() {
                    Log.d(Widget.WidgetItem.class.getName(), toString());
                }

                @Override
                public WidgetItem clone() throws CloneNotSupportedException {
                    return (WidgetItem) super.clone();
                }

                public static class Texts extends ArrayList<Texts.TextItem> implements Cloneable {
                    @Override
                    public String toString() {

                        StringBuilder sb = new StringBuilder();
                        for (TextItem textItem : this) {
                            appendString(sb, textItem.toString());
                        }
                        return sb.toString();
                    }

                    public void appendString(StringBuilder sb, String str) {
                        sb.append(str + System.getProperty("line.separator"));
                    }

                    public void print() {
                        Log.d(WidgetItem.Texts.class.getName(), toString());
                    }

                    @Override
                    public Texts clone() {
                        return (Texts) super.clone();
                    }

                    /**
                     * One styled text entry. Size and color stay as the raw JSON strings with no
                     * parsing or validation, so any conversion to numbers or colors happens
                     * elsewhere.
                     */
                    public static class TextItem implements Cloneable {
                        @SerializedName("text")
                        private String text;
                        @SerializedName("textFont")
                        private String textFont;
                        @SerializedName("textSize")
                        private String textSize;
                        @SerializedName("textColor")
                        private String textColor;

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

                        /**
                         * With text set to Hi and nothing else set, this gives four lines: text :
                         * Hi, textFont : null, textSize : null and textColor : null, because
                         * string concatenation writes null fields as null.
                         */
                        @Override
                        public String toString() {
                            StringBuilder sb = new StringBuilder();
                            appendString(sb, "text : " + this.text);
                            appendString(sb, "textFont : " + this.textFont);
                            appendString(sb, "textSize : " + this.textSize);
                            appendString(sb, "textColor : " + this.textColor);
                            return sb.toString();
                        }

                        public void appendString(StringBuilder sb, String str) {
                            sb.append(str + System.getProperty("line.separator"));
                        }

                        public void print() {
                            Log.d(WidgetItem.Texts.TextItem.class.getName(), toString());
                        }

                        @Override
                        public TextItem clone() throws CloneNotSupportedException {
                            return (TextItem) super.clone();
                        }
                    }
                }
            }
        }
    }
}
