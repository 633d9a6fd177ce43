package com.alvoro.retail.util.analytics;

/**
 * What caused a screen change. The change type is the constant's name, which the analytics side
 * lower-cases into its event source; every widget cause contains WIDGET's change type.
 */
public enum FragmentChangeType {
    START_APP,
    TAP,
    BACK_PRESSED,
    TIME_OUT,
    VIDEO_COMPLETED,
    WIDGET,
    APP_WIDGET,
    SPEC_WIDGET,
    DEVICE_SPEC_WIDGET;

    public String getChangeType() {
        return name();
    }
}
