/*
 * Holds constants shared with the retail remote service: the action that resolves it, two
 * broadcast actions, two extra keys and an enum of start arguments.
 */
package com.alvoro.retail.remoteservice.util;

public class RetailRemoteServiceConst
{

    public static final String RETAIL_SERVICE = "com.alvoro.retail.remoteservice.RETAIL_SERVICE";

    public enum ArgStartService
    {
        MAIN_ACTIVITY,
        SYSTEM_REBOOT,
        APP_WIDGET,
        DEVICE_SPEC_WIDGET,
    }

    public static final String ACTION_CHANGE_FRAGMENT = "com.alvoro.retail.remoteservice.receiver.action.CHANGE_FRAGMENT";
    public static final String ACTION_FOREGROUND_DETECTED = "com.alvoro.retail.remoteservice.receiver.action.FOREGROUND_DETECTED";
    /**
     * Extra key under which startRetailService stores its start argument in the intent's Bundle.
     */
    public static final String ARG_START_SERVICE = "ARG_START_SERVICE";
    public static final String ARG_DETECTED_FOREGROUND = "ARG_DETECTED_FOREGROUND";
}
