package com.alvoro.retail.util.analytics;

/**
 * What a user or the app did on a screen; the action type is sent as the analytics event name.
 */
public enum FragmentActionType {
    TAP("tap"),
    SWIPE("swipe"),
    AUTO_SWIPE("auto_swipe"),
    TIME_OUT("time_out"),
    HAMBURGER_MENU_TAP("hamburger_menu"),
    DEVICE_ROTATION_ANIMATION("device_rotation_animation");

    private final String actionType;

    FragmentActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return actionType;
    }
}
