/*
 * Holds a list of per-subsidiary configuration groups, each pairing a subsidiary name with a list
 * of ConfigModel entries. serialize always writes the groups in list order. Each group writes its
 * subsidiary and then its configs, calling each ConfigModel's own serialize. equals compares two
 * lists position by position, so the same groups in a different order are unequal. toString and
 * print produce a line-based dump for the debug log.
 */
package com.alvoro.retail.dynamic.model;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ConfigsModel extends ArrayList<ConfigsModel.Item> implements JsonSerializer<ConfigsModel>, Cloneable {
    private static final String tag = ConfigsModel.class.getSimpleName();

    @Override
    public JsonElement serialize(ConfigsModel src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < src.size(); i++) {
            array.add(src.get(i).serialize(src.get(i), typeOfSrc, context));
        }
        return array;
    }

    public void appendString(StringBuilder str, String value) {
        str.append(value + System.getProperty("line.separator"));
    }


    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        for (Item item : this) {
            appendString(str, item.toString());
        }
        return str.toString();
    }

    public void print() {
        Log.d(ConfigsModel.class.getName(), toString());
    }

    /**
     * Returns true only when the sizes match and, at every index, the subsidiaries match and both
     * config lists have the same length with pairwise equal entries under ConfigModel.equals. The
     * first mismatch returns false at once. Example: lists [A, B] and [B, A] differ at index 0.
     */
    @Override
    public boolean equals(Object o) {
        ConfigsModel target = (ConfigsModel) o;
        if (this.size() != target.size()) {
            return false;
        }
        for (int i = 0; i < this.size(); i++) {
            // Two null subsidiaries match; a null and a non-null subsidiary make the lists unequal.
            if ((get(i).subsidiary() == null ? target.get(i).subsidiary() != null
                    : !get(i).subsidiary().equals(target.get(i).subsidiary()))
                    || get(i).configs().size() != target.get(i).configs().size()) {
                return false;
            }
            for (int j = 0; j < this.get(i).configs().size(); j++) {
                if (!get(i).configs.get(j).equals(target.get(i).configs().get(j))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The shallow copy shares the Item objects, and through them the config lists, with the
     * original.
     */
    @Override
    public ConfigsModel clone() {
        ConfigsModel configsModel = (ConfigsModel) super.clone();
        return configsModel;
    }

    public static class Item implements JsonSerializer<Item>, Cloneable {
        @SerializedName(value = "subsidiary")
        private String subsidiary;

        /**
         * Kept in JSON order; equals compares it index by index, and serialize writes it in the
         * same order.
         */
        @SerializedName(value = "configs")
        private ArrayList<ConfigModel> configs;

        public String subsidiary() {
            return subsidiary;
        }

        public ArrayList<ConfigModel> configs() {
            return configs;
        }

        /**
         * Builds the group object with subsidiary first and configs as a nested array; typeOfSrc
         * is handed unchanged to each ConfigModel.
         */
        @Override
        public JsonElement serialize(Item src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            object.add("subsidiary", context.serialize(src.subsidiary()));
            JsonArray array = new JsonArray();
            for (int i = 0; i < src.configs().size(); i++) {
                array.add(src.configs().get(i).serialize(src.configs().get(i), typeOfSrc, context));
            }
            object.add("configs", array);
            return object;
        }

        public void appendString(StringBuilder str, String value) {
            str.append(value + System.getProperty("line.separator"));
        }

        /**
         * One line for the subsidiary, then one line prefixed with configs per entry; an empty
         * list gives only the subsidiary line.
         */
        @Override
        public String toString() {
            StringBuilder str = new StringBuilder();
            appendString(str, "subsidiary : " + subsidiary());
            for (ConfigModel item : configs) {
                appendString(str, "configs : " + item.toString());
            }
            return str.toString();
        }

        public void print() {
            Log.d(SubmenuModel.Item.class.getName(), toString());
        }

        /**
         * The copy points at the same configs list as the original, so adding to or removing from
         * it shows in both.
         */
        @Override
        public Item clone() throws CloneNotSupportedException {
            Item item = (Item) super.clone();
            return item;
        }
    }
}
