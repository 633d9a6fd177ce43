package com.alvoro.retail.analytics;

/**
 * Strings are the key names sent with analytics events; changing one renames that recorded field,
 * whatever the constant is called.
 */
public class RetailAnalyticsConst {

    // Default Value Delay Time
    public static int RESUME_ANALYTICS_DELAY_TIME = 100;

    // Base Region
    public static final String SUBSIDIARY = "sea";
    public static final String GBM = "GBM";
    // Screen Data
    public static final String SCREEN_EVENT = "screen_event";
    public static final String CURRENT_SCREEN = "current_screen";
    public static final String SCREEN_DURATION = "duration";
    public static final String TO_SCREEN = "to_screen";
    public static final String NATIVE_SCREEN = "NATIVE";
    public static final String EXTRA = "extra";
    public static final String EVENT_TYPE = "event_type";
    public static final String TEST_MODE = "test_mode";
    // Base Properties Key

    // Subsidiary
    public static final String SUBSIDIARY_ID = "subsidiary_id";
    /**
     * This is the key "subsidiary"; SUBSIDIARY above is the value "sea", so the two are not
     * interchangeable.
     */
    public static final String SUBSIDIARY_ATTR = "subsidiary";

    // region is US, CA, etc
    public static final String REGION = "region";
    public static final String REGION_ID = "region_id";

    // channel is store, home, etc
    public static final String CHANNEL = "channel";
    public static final String CHANNEL_ID = "channel_id";

    public static final String CARRIER = "carrier";


    // sub channel
    public static final String SUB_CHANNEL = "subchannel";
    /**
     * This key has no underscore, though its id key does.
     */
    public static final String SUB_CHANNEL_ID = "subchannel_id";

    // Store Location if location is known
    public static final String STORE_ID = "store_id";

    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_TYPE = "device_type";

    // extra information
    public static final String DEVICE_MODEL = "device_model";

}
