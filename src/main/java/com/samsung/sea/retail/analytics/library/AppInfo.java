/*
 * Plain holder whose fields anyone can read but only package-private methods set, so only code in
 * this library package fills it.
 */
package com.samsung.sea.retail.analytics.library;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;

/**
 * The reporting app's package, version code and version name.
 */
@Keep
public class AppInfo {
    @Expose
    public String packageName;
    @Expose
    public int versionCode;
    @Expose
    public String appVersion;

    /**
     * Public no-argument constructor that leaves every field at its Java default.
     */
    public AppInfo() {
    }

    /** Clears every field. */
    void init() {
        packageName = null;
        versionCode = 0;
        appVersion = null;
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
