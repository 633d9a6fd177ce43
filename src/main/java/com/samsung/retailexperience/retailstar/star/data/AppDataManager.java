/*
 * Empty implementation of DataManager that only holds the application-scoped Context handed in by
 * the injector.
 */
package com.samsung.retailexperience.retailstar.star.data;

import android.content.Context;

import com.samsung.retailexperience.retailstar.star.di.ApplicationContext;

import javax.inject.Inject;

/**
 * Handles all data operations in application
 * This is template only
 *
 */

public class AppDataManager implements DataManager  {

    private static final String logTag = AppDataManager.class.getSimpleName();

    private final Context context;

    @Inject
    public AppDataManager(@ApplicationContext Context context){
        this.context = context;
    }

}
