/*
 * Holds a list of devices. Because the class is an ArrayList of Device, Gson can read a JSON array
 * straight into it. Each Device has String fields mapped to JSON keys. isSelected is stored as a
 * String, and only whether it is null matters. toString joins each device's text, and clone copies
 * the list but not the devices.
 */
package com.alvoro.retail.devicespecs.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Device 에 대한 정보를 담고 있는 모델
 */
public class DevicesModel extends ArrayList<DevicesModel.Device> implements Serializable, Cloneable {

    public static class Device implements Serializable, Cloneable {

        public Device() {
        }

        @SerializedName("layout")
        private String layout = null;

        public String layout() {
            return layout;
        }

        public void layout(String value) {
            layout = value;
        }

        @SerializedName("deviceImage")
        private String deviceImage = null;

        public String deviceImage() {
            return deviceImage;
        }

        public void deviceImage(String value) {
            deviceImage = value;
        }

        @SerializedName("deviceName")
        private String deviceName = null;

        public String deviceName() {
            return deviceName;
        }

        public void deviceName(String value) {
            deviceName = value;
        }

        @SerializedName("isSelected")
        private String isSelected = null;

        /**
         * The device counts as selected when the isSelected param is present in the json.
         */
        public boolean isSelected() {
            // Any non-null value counts as selected, even a string such as "false". For example,
            // {"isSelected":"false"} makes this return true.
            if (isSelected != null) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Stores "true" or null. Gson by default omits null fields when writing JSON, so a device
         * that is not selected is written without the key.
         */
        public void isSelected(boolean value) {
            if (value) {
                isSelected = "true";
            } else {
                isSelected = null;
            }
        }

        @SerializedName("tag")
        private String tag = null;

        public String tag() {
            return tag;
        }

        public void tag(String value) {
            tag = value;
        }


        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            if (layout != null) appendString(sb, "layout = " + layout());
            if (deviceImage != null) appendString(sb, "deviceImage = " + deviceImage());
            if (deviceName != null) appendString(sb, "deviceName = " + deviceName());
            // This prints the boolean, not the stored string, so whenever the field is present the
            // line reads "isSelected = true".
            if (isSelected != null) appendString(sb, "isSelected = " + isSelected());
            if (tag != null) appendString(sb, "tag = " + tag());

            return sb.toString();
        }

        public void appendString(StringBuilder stringBuilder, String string) {
            stringBuilder.append(string + System.getProperty("line.separator"));
        }

        public void print() {
            Log.d(Device.class.getName(), this.toString());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each device's text already ends with a line separator, and appendString adds another, so
        // devices are separated by a blank line. An empty list gives an empty string.
        for (Device element : this) {
            appendString(sb, element.toString());
        }
        return sb.toString();
    }

    public void appendString(StringBuilder stringBuilder, String string) {
        stringBuilder.append(string + System.getProperty("line.separator"));
    }

    public void print() {
        Log.d(DevicesModel.class.getName(), this.toString());
    }

    @Override
    public DevicesModel clone() {
        // ArrayList.clone keeps the runtime class, so the cast holds. The copy shares the same
        // Device objects, so changing a device through the copy also changes it in the original.
        return (DevicesModel) super.clone();
    }
}
