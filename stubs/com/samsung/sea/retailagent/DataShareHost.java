package com.samsung.sea.retailagent;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.samsung.sta.mi.retailagent.experience.IDataShare;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the retail agent, an outside host program: the binder of its store-info service
 * (IDataShare). It answers from a settings file in java.properties form (keys region, region_id,
 * subsidiary, subsidiary_id, channel, channel_id, sub_channel, sub_channel_id, store_id, device_id,
 * carrier, gbm, device_type, shopper_id, test_mode, ready), read again on every call; a missing
 * key answers null (false for the flags). stubs/retailagent/store_info.properties is an example.
 */
public class DataShareHost extends IDataShare.Stub {
    /** The service as Android would find it: its component and the intent filter it declares. */
    public static final ComponentName COMPONENT = new ComponentName("com.samsung.sea.retailagent",
            "com.samsung.sta.mi.rm.experience.DataShareService");
    public static final String DEFAULT_SETTINGS = "stubs/retailagent/store_info.properties";

    private final File settings;

    public DataShareHost(File settings) {
        this.settings = settings;
        attachInterface(this, "com.samsung.sta.mi.retailagent.experience.IDataShare");
    }

    public static IntentFilter intentFilter() {
        IntentFilter filter = new IntentFilter("com.samsung.intent.action.MAIN");
        filter.addCategory("com.samsung.intent.category.DATASHARE");
        return filter;
    }

    private Properties read() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(settings)) {
            p.load(in);
        } catch (IOException e) {
            // no settings: every answer is empty
        }
        return p;
    }

    private String get(String key) {
        return read().getProperty(key);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public String getName() {
        return get("gbm");
    }

    @Override
    public boolean putData(int id, Bundle bundle) {
        return false;
    }

    @Override
    public String getVersion() {
        return get("device_type");
    }

    @Override
    public String getType() {
        return get("region_id");
    }

    @Override
    public String getStatus() {
        return get("region");
    }

    @Override
    public String getId() {
        return get("subsidiary_id");
    }

    @Override
    public String getToken() {
        return get("subsidiary");
    }

    @Override
    public String getUrl() {
        return get("channel_id");
    }

    @Override
    public String getPath() {
        return get("channel");
    }

    @Override
    public String getLabel() {
        return get("sub_channel_id");
    }

    @Override
    public String getKey() {
        return get("sub_channel");
    }

    @Override
    public String getSecret() {
        return get("store_id");
    }

    @Override
    public String getTitle() {
        return get("device_id");
    }

    @Override
    public String getDescription() {
        return get("carrier");
    }

    @Override
    public String getCategory() {
        return get("shopper_id");
    }

    @Override
    public boolean isEnabled() {
        return Boolean.parseBoolean(get("test_mode"));
    }

    @Override
    public boolean isActive() {
        return Boolean.parseBoolean(get("ready"));
    }

    @Override
    public String getSummary() {
        return new TreeMap<>(read()).toString();
    }
}
