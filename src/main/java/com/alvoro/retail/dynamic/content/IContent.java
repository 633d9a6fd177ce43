/*
 * Content that is both its own iterator and a string iterable, with sorting.
 */
package com.alvoro.retail.dynamic.content;

import java.util.Iterator;

public interface IContent extends Iterator, Iterable<String> {
    @Override
    boolean hasNext();

    @Override
    Object next();

    Iterator iterator();
    void sort();
}
