package com.samsung.retailexperience.retailstar.star.di.component;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.samsung.retailexperience.retailstar.star.RetailStarApp;
import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.di.ApplicationContext;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.dynamic.Dynamic;
import com.alvoro.retail.util.DisplayUtil;

import dagger.Component;

import javax.inject.Singleton;

/**
 * A component whose lifetime is the life of the application.
 * This component contains classes that are a singleton within the application.
 * This component is configured by using the {@link ApplicationModule} class,
 * which is an application module.
 */
@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {
    // Qualified so that it stays distinct from a Context marked @ActivityContext.
    @ApplicationContext
    Context context();

    // Each provision method exposes a binding from ApplicationModule to code that holds this
    // component. @Singleton-scoped bindings return the same instance on every call.
    Application application();

    DataManager getContentManager();

    Util getUtil();

    StashProvider getStashProvider();

    DisplayUtil getDisplayUtil();

    ScreenOrientation getScreenOrientation();

    AnalyticsManager getAnalyticsManager();

    Dynamic getDynamic();

    JsonParser getJsonParser();

    /**
     * Expose the activity component factory methods to the components
     * that has the {@link ApplicationComponent}.
     */
    ActivityComponent plus(@NonNull ActivityModule activityModule);

    /**
     * Injects the base application with this component
     * which will provide all of its dependencies.
     *
     * @param application The base application.
     */
    void inject(@NonNull RetailStarApp application);
}
