/*
 * Serves as the base application class, which each app subclass completes by supplying its
 * package, class, title, config path and font list. onCreate runs setup in a fixed order. It saves
 * the application context first, because every later step reads it through getContext. It then
 * starts resources, writes app info and the language into preferences and resources, loads the
 * environment config, creates the external files directory and builds the fonts. Static helpers
 * give the rest of the app the saved context and the configured language list.
 */
package com.alvoro.retail.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alvoro.retail.base.util.RetailBaseConst;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.res.util.config.EnvironmentManager;
import com.alvoro.retail.util.FileUtil;
import com.alvoro.retail.util.FontTypeface;
import com.alvoro.retail.util.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class RetailApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getContext returns null for any caller that runs before that.
     */
    private static Context appContext = null;
    private static final String TAG = RetailApplication.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex support while the base context is attached, before onCreate runs any
        // app code.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "RetailApplication onCreate() call");
        Log.d(TAG, "##### onCreate)+ ");
        appContext = getApplicationContext();
        // Res must be set up before initAppInfo, because initAppInfo calls Res.setLanguage.
        initResources();
        initAppInfo();
        initEnvironment();
        ensureExternalFilesDir();
        initAppFonts();
    }

    public static Context getContext() {
        return appContext;
    }

    private void initResources() {
        Res.init(getContext());
    }

    private void initAppInfo() {
        Log.d(TAG, "##### initAppInfo)+ ");
        PreferenceUtil.getInstance().setBoolean(getContext(), "PREFERENCE_APP_SELF_FINISH", getAppSelfFinish());

        Log.d(TAG, "##### initAppInfo : getAppPackage() = " + getAppPackage());
        Log.d(TAG, "##### initAppInfo : getAppClass() = " + getAppClass());
        Log.d(TAG, "##### initAppInfo : getAppTitle() = " + getAppTitle());
        Log.d(TAG, "##### initAppInfo : getAppStringsXML() = " + getAppStringsXML());
        Log.d(TAG, "##### initAppInfo : getAppDimensionXML() = " + getAppDimensionXml());
        PreferenceUtil.getInstance().setString(getContext(), "PREFERENCE_APP_PACKAGE", getAppPackage());
        PreferenceUtil.getInstance().setString(getContext(), "PREFERENCE_APP_CLASS", getAppClass());
        PreferenceUtil.getInstance().setString(getContext(), "PREFERENCE_APP_TITLE", getAppTitle());

        // set Language
        Log.d(TAG, "##### initAppInfo : Locale.getDefault().getLanguage() = " + Locale.getDefault().getLanguage());
        Log.d(TAG, "##### initAppInfo : Locale.getDefault().getCountry() = " + Locale.getDefault().getCountry());
        // Uses the device's default locale language and country as the starting resource language.
        Res.setLanguage(getContext(), Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
    }

    private void initEnvironment() {
        EnvironmentManager.getInstance()
                .setFilePath(getConfigEnv())
                .updateAppEnvironment(getContext());

    }

    public static ArrayList<String> getSupportedLanguageList() {
        ArrayList<String> list = new ArrayList<String>();

        // Reads "supportLanguages" from the environment config, with an empty list as the default.
        // The raw double cast treats the elements as strings, so any non-string element throws
        // ClassCastException in the loop below.
        List<String> supportedLanguageList =
                (List<String>) (List) EnvironmentManager.getInstance().getListValue(RetailApplication.getContext(), "supportLanguages", new ArrayList<>());

        for(String l : supportedLanguageList) {
            list.add(l);
        }

        return list;
    }

    @Deprecated
    public static void initCMSContents() {
        FileUtil.getInstance().startUnzipFiles(RetailApplication.getContext(), RetailBaseConst.ZIP_ASSETS_LIST, RetailApplication.getSupportedLanguageList());
    }

    /**
     * Subclass hooks. Package, class and title are saved to preferences, the strings and dimension
     * XML names are only logged, and the config path and font list feed initEnvironment and
     * initAppFonts.
     */
    abstract protected String getAppClass();

    abstract protected Boolean getAppSelfFinish();

    abstract protected String getAppPackage();

    abstract protected String getAppTitle();

    abstract protected String getAppStringsXML();

    abstract protected String getAppDimensionXml();

    abstract protected String getConfigEnv();

    abstract protected ArrayList<String> getAppFonts();

    private void ensureExternalFilesDir() {
        String filePath = RetailApplication.this.getExternalFilesDir(null).getAbsolutePath();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public void initAppFonts() {
        FontTypeface.getInstance().createFonts(getContext(), getAppFonts());
    }


}
