/*
 * Supplies application-wide objects to a Dagger graph from the Application passed to the
 * constructor. That Application backs both the @ApplicationContext Context and the Application
 * binding, neither of which carries a scope. DataManager is bound to an AppDataManager that the
 * graph builds. The remaining @Singleton methods return each class's shared instance, so the
 * component calls each of them at most once and reuses the result.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.samsung.retailexperience.retailstar.star.data.AppDataManager;
import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.di.ApplicationContext;
import com.samsung.retailexperience.retailstar.star.util.AppUtil;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.AppJsonParser;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.AppScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.AppStashProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.dynamic.Dynamic;
import com.alvoro.retail.util.DisplayUtil;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger
 * 애플리케이션 레벨의 공용 Dagger 모듈
 */
@dagger.Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(@NonNull Application application) {
        this.application = application;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(AppDataManager appDataManager) {
        // The AppDataManager is returned as is under the DataManager interface, so consumers
        // depend only on the interface.
        return appDataManager;
    }

    @Provides
    @Singleton
    AnalyticsManager provideAnalyticsManager() {
        return AnalyticsManager.getInstance();
    }

    @Provides
    @Singleton
    DisplayUtil provideDisplayUtil() {
        return DisplayUtil.getInstance();
    }

    @Provides
    @Singleton
    Dynamic provideDynamic() {
        return Dynamic.getInstance();
    }

    @Provides
    @Singleton
    StashProvider provideStashProvider(){
        return AppStashProvider.getInstance();
    }

    @Provides
    @Singleton
    JsonParser provideJsonParser(){
        return AppJsonParser.getInstance();
    }

    @Provides
    @Singleton
    ScreenOrientation provideScreenOrientation(){
        return AppScreenOrientation.getsInstance();
    }

    @Provides
    @Singleton
    Util provideUtil(){
        return AppUtil.getInstance();
    }
}
