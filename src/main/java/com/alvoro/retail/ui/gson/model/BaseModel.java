package com.alvoro.retail.ui.gson.model;

import android.content.Context;

import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.RetailUIApplication;

import java.io.Serializable;

/**
 * The Base Json Data Model
 */
public abstract class BaseModel implements Serializable {

    @Override
    public abstract String toString();

    public abstract void print();

    /**
     * Uses the application's static context, so this works only after RetailUIApplication.onCreate
     * has run.
     */
    public int getResId(String resId) {
        return Res.getResId(RetailUIApplication.getContext(), resId);
    }

    public String getString(Context context, String resId) {
        return Res.getString(context, resId);
    }

    /**
     * Appends a string to a string builder.
     *
     * @param builder The StringBuilder to which text is to be appended.
     * @param str     The string to be appended to the StringBuilder.
     */
    public void appendString(StringBuilder builder, String str) {
        // Every entry ends with a line separator, so toString output has one field per line.
        builder.append(str + System.getProperty("line.separator"));
    }
}
