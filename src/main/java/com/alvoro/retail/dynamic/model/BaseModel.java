/*
 * Abstract serializable base: appendString adds a value followed by the platform line separator,
 * while subclasses supply toString and print.
 */
package com.alvoro.retail.dynamic.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    public void appendString(StringBuilder str, String value) {
        str.append(value + System.getProperty("line.separator"));
    }

    public abstract String toString();

    public abstract void print();
}
