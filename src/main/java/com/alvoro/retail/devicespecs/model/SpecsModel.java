/*
 * Holds a list of display entries that a JSON array maps onto through Gson's @SerializedName keys,
 * where each element is a Spec. A Spec carries only strings and string lists, plus two nested
 * lists of Spec, so entries can form a tree of any depth. Every field is read and written through
 * a same-named accessor pair: the form with no argument returns the field, and the form with one
 * argument replaces it. Both levels build multi-line text with toString, log it with print, and
 * copy themselves with clone. The list's text is made by calling each element's toString in list
 * order.
 */
package com.alvoro.retail.devicespecs.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * As an ArrayList subclass, a JSON array maps straight onto it, and callers can iterate, index and
 * add entries with the usual list methods; it declares no fields of its own, so its state is only
 * its elements.
 */
public class SpecsModel extends ArrayList<SpecsModel.Spec> implements Serializable, Cloneable {
    /**
     * Being static nested, a Spec holds no reference to an enclosing SpecsModel and can be created
     * alone; its fields are all Strings or ArrayLists, which keeps the object Java-serializable.
     */
    public static class Spec implements Serializable, Cloneable {
        @SerializedName("layout")
        private String layout;
        /**
         * Accessors overload the field name instead of using get and set prefixes; this form
         * returns the stored value, which stays null when the JSON lacked the key and nothing set
         * it.
         */
        public String layout() {
         return layout;
        }
        /**
         * Replaces the value with no check, so null is accepted, and toString then simply leaves
         * the field out.
         */
        public void layout( String value) {
            layout = value;
        }

        @SerializedName("deviceImage")
        private String deviceImage;
        public String deviceImage() {
            return deviceImage;
        }
        public void deviceImage( String value) {
            deviceImage = value;
        }

        @SerializedName("deviceName")
        private String deviceName;
        public String deviceName() {
            return deviceName;
        }
        public void deviceName( String value ) {
            deviceName = value;
        }

        @SerializedName("deviceNameLarge")
        private String deviceNameLarge;
        public String deviceNameLarge() {
            return deviceNameLarge;
        }
        public void deviceNameLarge( String value ) {
            deviceNameLarge = value;
        }

        @SerializedName("deviceSpecItem")
        private String deviceSpecItem;
        public String deviceSpecItem() {
            return deviceSpecItem;
        }
        public void deviceSpecItem( String value ) {
            deviceSpecItem = value;
        }

        /**
         * Text styling comes as a group of three strings per text (font, size, color); the size is
         * kept as a String and is not parsed or checked anywhere in this class, so any conversion
         * must happen where it is used.
         */
        @SerializedName("deviceSpecItemFont")
        private String deviceSpecItemFont;
        public String deviceSpecItemFont() {
            return deviceSpecItemFont;
        }
        public void deviceSpecItemFont( String value ) {
            deviceSpecItemFont = value;
        }

        @SerializedName("deviceSpecItemTextSize")
        private String deviceSpecItemTextSize;
        public String deviceSpecItemTextSize() {
            return deviceSpecItemTextSize;
        }
        public void deviceSpecItemTextSize( String value ) {
            deviceSpecItemTextSize = value;
        }

        @SerializedName("deviceSpecItemTextColor")
        private String deviceSpecItemTextColor;
        public String deviceSpecItemTextColor() {
            return deviceSpecItemTextColor;
        }
        public void deviceSpecItemTextColor( String value ) {
            deviceSpecItemTextColor = value;
        }

        @SerializedName("deviceSpec")
        private String deviceSpec;
        public String deviceSpec() {
            return deviceSpec;
        }
        public void deviceSpec( String value ) {
            deviceSpec = value;
        }

        @SerializedName("deviceSpecFont")
        private String deviceSpecFont;
        public String deviceSpecFont() {
            return deviceSpecFont;
        }
        public void deviceSpecFont( String value ) {
            deviceSpecFont = value;
        }

        @SerializedName("deviceSpecTextSize")
        private String deviceSpecTextSize;
        public String deviceSpecTextSize() {
            return deviceSpecTextSize;
        }
        public void deviceSpecTextSize( String value ) {
            deviceSpecTextSize = value;
        }

        @SerializedName("deviceSpecTextColor")
        private String deviceSpecTextColor;
        public String deviceSpecTextColor() {
            return deviceSpecTextColor;
        }
        public void deviceSpecTextColor( String value ) {
            deviceSpecTextColor = value;
        }

        /**
         * The compared fields repeat the image, name and spec group under a compared prefix, with
         * their own font, size and color strings, and toString prints them right after the
         * deviceSpec group.
         */
        @SerializedName("comparedDeviceImage")
        private String comparedDeviceImage;
        public String comparedDeviceImage() {
            return comparedDeviceImage;
        }
        public void comparedDeviceImage( String value ) {
            comparedDeviceImage = value;
        }

        @SerializedName("comparedDeviceName")
        private String comparedDeviceName;
        public String comparedDeviceName() {
            return comparedDeviceName;
        }
        public void comparedDeviceName( String value ) {
            comparedDeviceName = value;
        }

        @SerializedName("comparedDeviceSpec")
        private String comparedDeviceSpec;
        public String comparedDeviceSpec() {
            return comparedDeviceSpec;
        }
        public void comparedDeviceSpec( String value ) {
            comparedDeviceSpec = value;
        }

        @SerializedName("comparedDeviceSpecFont")
        private String comparedDeviceSpecFont;
        public String comparedDeviceSpecFont() {
            return comparedDeviceSpecFont;
        }
        public void comparedDeviceSpecFont( String value ) {
            comparedDeviceSpecFont = value;
        }

        @SerializedName("comparedDeviceSpecTextSize")
        private String comparedDeviceSpecTextSize;
        public String comparedDeviceSpecTextSize() {
            return comparedDeviceSpecTextSize;
        }
        public void comparedDeviceSpecTextSize( String value ) {
            comparedDeviceSpecTextSize = value;
        }

        @SerializedName("comparedDeviceSpecTextColor")
        private String comparedDeviceSpecTextColor;
        public String comparedDeviceSpecTextColor() {
            return comparedDeviceSpecTextColor;
        }
        public void comparedDeviceSpecTextColor( String value ) {
            comparedDeviceSpecTextColor = value;
        }

        /**
         * The disclaimer group's keys end in Size and Color, not TextSize and TextColor like the
         * other groups, so the JSON must use these exact names or the values stay null.
         */
        @SerializedName("deviceSpecItemDisclaimer")
        private String deviceSpecItemDisclaimer;
        public String deviceSpecItemDisclaimer() {
            return deviceSpecItemDisclaimer;
        }
        public void deviceSpecItemDisclaimer( String value ) {
            deviceSpecItemDisclaimer = value;
        }

        @SerializedName("deviceSpecItemDisclaimerFont")
        private String deviceSpecItemDisclaimerFont;
        public String deviceSpecItemDisclaimerFont() {
            return deviceSpecItemDisclaimerFont;
        }
        public void deviceSpecItemDisclaimerFont( String value ) {
            deviceSpecItemDisclaimerFont = value;
        }

        @SerializedName("deviceSpecItemDisclaimerSize")
        private String deviceSpecItemDisclaimerSize;
        public String deviceSpecItemDisclaimerSize() {
            return deviceSpecItemDisclaimerSize;
        }
        public void deviceSpecItemDisclaimerSize( String value ) {
            deviceSpecItemDisclaimerSize = value;
        }

        @SerializedName("deviceSpecItemDisclaimerColor")
        private String deviceSpecItemDisclaimerColor;
        public String deviceSpecItemDisclaimerColor() {
            return deviceSpecItemDisclaimerColor;
        }
        public void deviceSpecItemDisclaimerColor( String value ) {
            deviceSpecItemDisclaimerColor = value;
        }

        /**
         * Stored and printed as plain text; nothing in this class interprets it.
         */
        @SerializedName("action")
        private String action;
        public String action() {
            return action;
        }
        public void action( String value ) {
            action = value;
        }

        /**
         * Starts as an empty list, so a Spec built without this key returns an empty list rather
         * than null; the getter hands out this same list, so adding to the returned list changes
         * the Spec.
         */
        @SerializedName("colors")
        private ArrayList<String> colors = new ArrayList<>();
        public ArrayList<String> colors() {
            return colors;
        }
        /**
         * Replaces the whole list by reference, with no copy and no null check; a null stored here
         * is why toString tests colors != null before calling size.
         */
        public void colors(ArrayList<String> value) {
            colors = value;
        }

        @SerializedName("comparedColors")
        private ArrayList<String> comparedColors = new ArrayList<>();
        public ArrayList<String> comparedColors() {
            return comparedColors;
        }
        public void comparedColors(ArrayList<String> value) {
            comparedColors = value;
        }

        /**
         * column1 and column2 nest further Spec entries inside this one; toString does not include
         * them, so printing a Spec does not show its children.
         */
        @SerializedName("column1")
        private ArrayList<Spec> column1 = new ArrayList<>();

        public ArrayList<Spec> column1() {
            return column1;
        }
        /**
         * Swaps the list reference; a clone made earlier keeps pointing at the old list, because
         * clone shares lists rather than copying them.
         */
        public void column1( ArrayList<Spec> value ) {
            column1 = value;
        }

        @SerializedName("column2")
        private ArrayList<Spec> column2 = new ArrayList<>();

        public ArrayList<Spec> column2() {
            return column2;
        }
        public void column2( ArrayList<Spec> value ) {
            column2 = value;
        }

        /**
         * The compare group follows the same value, font, size and color pattern as the other text
         * groups.
         */
        @SerializedName("compare")
        private String compare;
        public String compare() {
            return compare;
        }
        public void compare( String _compare ) {
            compare = _compare;
        }

        @SerializedName("compareFont")
        private String compareFont;
        public String compareFont() {
            return compareFont;
        }
        public void compareFont( String _fontName ) {
            compareFont = _fontName;
        }

        @SerializedName("compareTextSize")
        private String compareTextSize;
        public String compareTextSize() {
            return compareTextSize;
        }
        public void compareTextSize( String value ) {
            compareTextSize = value;
        }


        @SerializedName("compareTextColor")
        private String compareTextColor;
        public String compareTextColor() {
            return compareTextColor;
        }
        public void compareTextColor( String _textColor ) {
            compareTextColor = _textColor;
        }

        /**
         * Builds one line per non-null field, each as name = value ending in the platform line
         * separator, and skips null fields entirely, so an all-null Spec gives an empty string;
         * deviceNameLarge and both column lists are never printed.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            if (layout != null) {
                appendString(sb, "layout = " + layout());
            }
            if (deviceImage != null) {
                appendString(sb, "deviceImage = " + deviceImage());
            }
            if (deviceName != null) {
                appendString(sb, "deviceName = " + deviceName());
            }
            if (deviceSpecItem != null) {
                appendString(sb, "deviceSpecItem = " + deviceSpecItem);
            }
            if (deviceSpecItemFont != null) {
                appendString(sb, "deviceSpecItemFont = " + deviceSpecItemFont);
            }
            if (deviceSpecItemTextSize != null) {
                appendString(sb, "deviceSpecItemTextSize = " + deviceSpecItemTextSize);
            }
            if (deviceSpecItemTextColor != null) {
                appendString(sb, "deviceSpecItemTextColor = " + deviceSpecItemTextColor);
            }
            if (deviceSpec != null) {
                appendString(sb, "deviceSpec = " + deviceSpec());
            }
            if (deviceSpecFont != null) {
                appendString(sb, "deviceSpecFont = " + deviceSpecFont());
            }
            if (deviceSpecTextSize != null) {
                appendString(sb, "deviceSpecTextSize = " + deviceSpecTextSize());
            }
            if (deviceSpecTextColor != null) {
                appendString(sb, "deviceSpecTextColor = " + deviceSpecTextColor());
            }
            if (comparedDeviceImage != null) {
                appendString(sb, "comparedDeviceImage = " + comparedDeviceImage());
            }
            if (comparedDeviceName != null) {
                appendString(sb, "comparedDeviceName = " + comparedDeviceName());
            }
            if (comparedDeviceSpec != null) {
                appendString(sb, "comparedDeviceSpec = " + comparedDeviceSpec());
            }
            if (comparedDeviceSpecFont != null) {
                appendString(sb, "comparedDeviceSpecFont = " + comparedDeviceSpecFont());
            }
            if (comparedDeviceSpecTextSize != null) {
                appendString(sb, "comparedDeviceSpecTextSize = " + comparedDeviceSpecTextSize());
            }
            if (comparedDeviceSpecTextColor != null) {
                appendString(sb, "comparedDeviceSpecTextColor = " + comparedDeviceSpecTextColor());
            }

            if (deviceSpecItemDisclaimer != null) {
                appendString(sb, "deviceSpecItemDisclaimer = " + deviceSpecItemDisclaimer());
            }
            if (deviceSpecItemDisclaimerFont != null) {
                appendString(sb, "deviceSpecItemDisclaimerFont = " + deviceSpecItemDisclaimerFont());
            }
            if (deviceSpecItemDisclaimerSize != null) {
                appendString(sb, "deviceSpecItemDisclaimerSize = " + deviceSpecItemDisclaimerSize());
            }
            if (deviceSpecItemDisclaimerColor != null) {
                appendString(sb, "deviceSpecItemDisclaimerColor = " + deviceSpecItemDisclaimerColor());
            }

            if (action != null) {
                appendString(sb, "action = " + action());
            }
            // A list is printed only when non-empty, as an opening line, one line per element,
            // then a closing bracket line; for colors a and b, the output is the four lines colors
            // = [, a, b and ]. Concatenating with an empty string turns a null element into the
            // text null instead of throwing.
            if (colors != null && colors().size() > 0) {
                appendString(sb, "colors = [");
                for (String k : colors) {
                    appendString(sb, "" + k);
                }
                appendString(sb, "]");
            }
            if (comparedColors != null && comparedColors().size() > 0) {
                appendString(sb, "comparedColors = [");
                for (String k : comparedColors) {
                    appendString(sb, "" + k);
                }
                appendString(sb, "]");
            }

            // Unlike the earlier checks, these go through the getters; since the getters return
            // the field unchanged, the output is the same.
            if (compare() != null) {
                appendString(sb, "compare = " + compare());
            }
            if (compareFont() != null) {
                appendString(sb, "compareFont = " + compareFont());
            }
            if (compareTextSize() != null) {
                appendString(sb, "compareTextSize = " + compareTextSize());
            }
            if (compareTextColor() != null) {
                appendString(sb, "compareTextColor = " + compareTextColor());
            }
            // Every appended line ends with a separator, so the result also ends with one whenever
            // at least one field was printed.
            return sb.toString();
        }
        /**
         * Appends the value followed by the line.separator system property, which is \n on
         * Android.
         */
        public void appendString(StringBuilder sb, String value) {
            sb.append(value + System.getProperty("line.separator"));
        }

        /**
         * Writes the whole multi-line text as one debug log entry, tagged with the nested class's
         * binary name, which ends in SpecsModel$Spec.
         */
        public void print() {
            Log.d(Spec.class.getName(), toString());
        }

        /**
         * Object.clone makes a shallow copy: sharing the immutable strings has no effect, but
         * colors, comparedColors, column1 and column2 are the same list objects in both copies, so
         * changing a list through the clone also changes the original.
         */
        @Override
        public Spec clone() throws CloneNotSupportedException {
            // Because Spec implements Cloneable, Object.clone does not throw here, yet the
            // signature still declares CloneNotSupportedException, so callers must catch or
            // rethrow it.
            return (Spec)super.clone();
        }
    }

    /**
     * Joins each element's text in list order; each element's text already ends with a separator
     * and appendString adds another, so entries are split by a blank line, an all-null element
     * shows up as a lone blank line, and an empty list yields an empty string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Spec hs : this) {
            appendString(sb, hs.toString());
        }
        return sb.toString();
    }

    /**
     * Repeats Spec.appendString, which is an instance method of Spec and so cannot be called here
     * without a Spec instance.
     */
    public void appendString(StringBuilder sb, String value) {
        sb.append(value + System.getProperty("line.separator"));
    }

    /**
     * Logs all entries in one debug call, tagged with the outer class name, which differs from the
     * tag that Spec.print uses for a single entry.
     */
    public void print() {
        Log.d(SpecsModel.class.getName(), toString());
    }

    /**
     * ArrayList.clone returns a new list holding the same Spec objects, not copies; edits to an
     * element show through both lists, while adding or removing elements affects only one list. It
     * declares no checked exception, so this override has no throws clause, unlike Spec.clone.
     */
    @Override
    public SpecsModel clone() {
        // The cast succeeds because ArrayList.clone copies through Object.clone, which keeps the
        // runtime class SpecsModel.
        return (SpecsModel)super.clone();
    }
}
