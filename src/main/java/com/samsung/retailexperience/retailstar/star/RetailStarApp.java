/*
 * Starts the application: it builds the Dagger component, injects its own fields from it, and then
 * sets up analytics, so injection has to come before initResources. It also keeps a static
 * reference to itself for code that has no Context, exposes the component to other classes, and
 * returns a set of fixed configuration values.
 */
package com.samsung.retailexperience.retailstar.star;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.collect.Sets;
import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.di.component.ApplicationComponent;
import com.samsung.retailexperience.retailstar.star.di.component.DaggerApplicationComponent;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule;
import com.samsung.retailexperience.retailstar.star.util.AppConst;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.ui.RetailUIApplication;

import java.util.ArrayList;
import java.util.HashSet;

import javax.inject.Inject;

public class RetailStarApp extends RetailUIApplication {

    private static final String logTag = RetailStarApp.class.getSimpleName();

    /**
     * Set in onCreate and never cleared, so getAppContext returns null until the application
     * object has been created.
     */
    private static Context appContext;

    /**
     * These return constant configuration values. The asset paths are relative strings under
     * model/, and getAppFonts returns the shared AppConst.fonts list itself, so changing that
     * result changes it for every caller.
     */
    protected String getAppPackage() { return "com.samsung.retailexperience.retailstar.star"; }
    protected String getAppClass() { return "com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity"; }
    protected String getAppTitle() { return "Galaxy Star"; }
    protected Boolean getAppSelfFinish() { return true; }
    protected  String getConfigEnv()  { return "model/app_environment.json"; }
    protected  ArrayList<String> getAppFonts()  { return AppConst.fonts; }
    protected String getAppStringsXML() { return "model/strings.xml";}
    protected String getAppDimensionXml() { return "model/dimens.xml"; }

    /**
     * Filled by component.inject. It is package-private so the generated members injector in this
     * package can assign it.
     */
    @Inject
    DataManager dataManager;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    Util util;

    private ApplicationComponent component;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;

        component = DaggerApplicationComponent
                .builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        // This has to run before initResources, which dereferences util and analyticsManager; both
        // are null until injection.
        component.inject(this);
        initResources();
    }

    //Return global app context
    public static Context getAppContext() { return RetailStarApp.appContext; }

    public ApplicationComponent getComponent() {
        return component;
    }

    /**
     * Only replaces the stored reference. Fields that onCreate already injected keep the objects
     * from the earlier graph.
     */
    public void setComponent(@NonNull ApplicationComponent component) {
        this.component = component;
    }

    private void initResources() {

        // Analytics is set up only when a flavor is reported. With a null flavor, nothing below
        // runs.
        if (util.getFlavor() != null) {
            String amazonAppId, amazonCognitoId;

            amazonAppId = getString(R.string.amazon_google_star_app_id);
            amazonCognitoId = getString(R.string.amazon_cognito_id);

            Log.d(logTag, "amazonAppId and amazonCognitoId loaded");

            analyticsManager.setAppInfo(this, amazonAppId, amazonCognitoId);

            // Every chained attribute receives the literal standalone, and test mode is switched
            // off. Each call returns an object that accepts the next call, so the whole sequence
            // is one expression.
            analyticsManager
                    .region(this, "standalone")
                    .regionId(this, "standalone")
                    .subsidiary(this, "standalone")
                    .subsidiaryId(this, "standalone")
                    .channel(this, "standalone")
                    .channelId(this, "standalone")
                    .subChannel(this, "standalone")
                    .subChannelId(this, "standalone")
                    .storeId(this, "standalone")
                    .deviceId(this, "standalone")
                    .carrier(this, "standalone")
                    .testMode(this, false)
                    .GBM(this, "standalone")
                    .deviceType(this, "standalone");

            // Set screen names to ignore
            HashSet<String> ignoreScreens = Sets.newHashSet("ATTRACTOR"
                    , "NATIVE");
            // Sets.newHashSet builds a new mutable set on each call, so the two lists hold the
            // same names in separate instances.
            analyticsManager.setIgnoreScreens(ignoreScreens);

            // Set screen names for not reporting
            HashSet<String> notReportScreens = Sets.newHashSet("ATTRACTOR"
                    , "NATIVE");
            analyticsManager.setDoNotReportScreens(notReportScreens);
        }
    }

}
