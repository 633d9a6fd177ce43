package com.alvoro.retail.video.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of a BaseVideoFragment subclass, taking one Chapter, that is called when
 * the chapter at chapterIndex starts.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnChapter {
    int chapterIndex();
}
