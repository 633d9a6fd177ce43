/*
 * Loads a list of Chapter objects from a named JSON resource through ResJsonUtil, then sorts them
 * in place by ascending start value before returning them.
 */
package com.alvoro.retail.video.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.alvoro.retail.res.util.ResJsonUtil;
import com.alvoro.retail.video.gson.model.Chapter;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChapterParseUtil {

    private static final String className = ChapterParseUtil.class.getSimpleName();

    public ChapterParseUtil() {
    }

    public List<Chapter> getChapters(Context context, String fileName) {

        // The anonymous TypeToken subclass captures the generic type List<Chapter>, so the loader
        // knows the element type to build.
        Type listType = new TypeToken<List<Chapter>>() {
        }.getType();

        List<Chapter> chapters = (List<Chapter>) ResJsonUtil.getInstance().loadJsonModel(context, fileName, listType);

        // Collections.sort is stable, so chapters with equal start values keep their loaded order.
        Collections.sort(chapters, new ChapterComparator());

        return chapters;

    }

    class ChapterComparator implements Comparator {

        private ChapterComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            Chapter c1 = (Chapter) o1;
            Chapter c2 = (Chapter) o2;

            return compareByStart(c1, c2);
        }

        /**
         * A negative result puts c1 first. For example, starts of 10 and 30 give -20, so the
         * chapter starting at 10 comes before the one at 30.
         */
        public int compareByStart(Chapter c1, Chapter c2) {
            // sort by ascending
            return (c1.getStart() - c2.getStart());
        }
    }
}
