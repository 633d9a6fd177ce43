/*
 * Shared string keys: widget type tags, fragment argument and bundle keys, the broadcast action
 * and extras that BroadcastMessage sends on a fragment switch, and shared-preference keys for the
 * launched app and for analytics identifiers.
 */
package com.alvoro.retail.util;

public class Consts {
    /**
     * Apart from the broadcast action, every value here equals its own constant's name, so the
     * keys stay distinct as long as the names do.
     */
    public static final String SPEC_WIDGET = "SPEC_WIDGET";
    public static final String APP_WIDGET = "APP_WIDGET";

    public static final String NONE = "NONE";

    public static final String ARG_INDEX = "ARG_INDEX";
    public static final String FRAGMENT_KEY = "FRAGMENT_KEY";
    public static final String FRAGMENT_BUNDLE_KEY = "FRAGMENT_BUNDLE_KEY";

    public static final String VIDEO_TIME = "VIDEO_TIME";

    //프레그먼트 전환을 알리는 브로드캐스트 액션과 인자
    public static final String ARG_PREVIOUS_FRAGMENT = "ARG_PREVIOUS_FRAGMENT";
    public static final String ARG_NEXT_FRAGMENT = "ARG_NEXT_FRAGMENT";
    public static final String ARG_CHANGE_CAUSE = "ARG_CHANGE_CAUSE";
    /**
     * BroadcastMessage uses this as the intent action, so receivers must filter on exactly this
     * string to get fragment-change notices.
     */
    public static final String ACTION_CHANGE_FRAGMENT = "com.alvoro.retail.remoteservice.receiver.action.CHANGE_FRAGMENT";

    public static final String PREFERENCE_APP_CLASS = "PREFERENCE_APP_CLASS";
    public static final String PREFERENCE_APP_PACKAGE = "PREFERENCE_APP_PACKAGE";
    public static final String PREFERENCE_APP_TITLE = "PREFERENCE_APP_TITLE";
    public static final String PREFERENCE_APP_SELF_FINISH = "PREFERENCE_APP_SELF_FINISH";
    public static final String PREFERENCE_ANALYTICS_DEVICE_ID = "PREFERENCE_ANALYTICS_DEVICE_ID";
    public static final String PREFERENCE_ANALYTICS_STORE_ID = "PREFERENCE_ANALYTICS_STORE_ID";
    public static final String PREFERENCE_ANALYTICS_CHANNEL_NAME = "PREFERENCE_ANALYTICS_CHANNEL_NAME";

}
