/*
 * Builds the common header of an analytics report at construction: schema version, report type,
 * local and UTC timestamps, store hierarchy and identifiers from DataShare, device model and the
 * app's package details. Fields marked @Expose are the ones picked up by Gson's Expose filtering.
 * The setters let callers replace the store hierarchy after construction.
 */
package com.samsung.sea.retail.analytics.library;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.samsung.sta.mi.retailagent.experience.DataShare;

import unnamed.TimeFormatter;

@Keep
class ReportInfo {
	private static final String LOG_TAG = ReportInfo.class.getSimpleName();

	public static final String SCHEMA_VERSION="1.5";

	/**
	 * Package details are cached once per process; the cache stays null while the lookup fails, so
	 * each new report retries it.
	 */
	protected static AppInfo gAppInfo = null;
	protected final Context mContext;

	@Expose
    public final String version;

	@Expose
	public String reportType, localTimestamp, utcTimestamp,
			region, subsidiary, channel, subChannel, storeId, deviceId, shopperId, deviceModel;

	@Expose
	public AppInfo appInfo;

    public ReportInfo(Context context, String vers, String ct) {
		mContext = context.getApplicationContext();

		// A null version falls back to SCHEMA_VERSION, "1.5".
		if (vers != null) {
            version = vers;
        } else {
            version = SCHEMA_VERSION;
        }

		// The report type is required; null throws before any other field is filled.
		if (ct != null) {
			reportType = ct;
		} else {
			throw new RuntimeException("Report type cannot be NULL"); // mandatory field
		}

		appInfo = getAppInfo(mContext);
		localTimestamp = TimeFormatter.getLocalTimestamp();
		utcTimestamp = TimeFormatter.getUtcTimestamp();
		region = DataShare.getInstance(mContext).region();
		subsidiary = DataShare.getInstance(mContext).subsidiary();
		channel = DataShare.getInstance(mContext).channel();
		subChannel = DataShare.getInstance(mContext).subChannel();
		storeId = DataShare.getInstance(mContext).storeId();
		deviceId = DataShare.getInstance(mContext).getDeviceId();
		shopperId = DataShare.getInstance(mContext).getShopperId();
		deviceModel = Build.MODEL;
	}

	/**
	 * Synchronized on the class so that concurrent reports build the AppInfo only once; returns
	 * null when the package is not found.
	 */
	private static synchronized AppInfo getAppInfo(Context context) {
		if (gAppInfo == null) {
			AppInfo away = new AppInfo();
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				away.setPackageName(pi.packageName);
				away.setVersionCode(pi.versionCode);
				away.setAppVersion(pi.versionName);
				gAppInfo = away;
			} catch (PackageManager.NameNotFoundException e) {
				LogUtils.error(LOG_TAG, "NameNotFoundException: " + e.getMessage());
			}
		}
		return gAppInfo;
	}

	public String getChannel() {
		return channel;
	}

	public String getRegion() {
		return region;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public String getSubsidiary() {
		return subsidiary;
	}

	/**
	 * Replaces appInfo with a new, separately initialised AppInfo instead of the shared cached
	 * one.
	 */
	void init() {
		appInfo = new AppInfo();
		appInfo.init();
	}


	/**
	 * Each setter overwrites the value taken from DataShare at construction.
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	public void setSubsidiary(String subsidiary) {
		this.subsidiary = subsidiary;
	}
}
