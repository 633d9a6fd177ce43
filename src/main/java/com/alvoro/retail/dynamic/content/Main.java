/*
 * Lists the main-menu entries, each with a mutable integer order. getName maps an order back to a
 * constant name, max scans for the highest order, and the FIELD_ strings repeat constant names as
 * text.
 */
package com.alvoro.retail.dynamic.content;

public enum Main {
    OVERVIEW_VIDEO(0),
    SUBMENU_CAMERA_MORE(1),
    SUBMENU_ACCESSORIES(2),
    SUBMENU_APPLICATIONS(3),
    DEVICE_SPECIFICATIONS(4),
    DEVICE_SPECIFICATIONS2(5),
    EXIT(6),
    ;

    public static final String FIELD_OVERVIEW_VIDEO = "OVERVIEW_VIDEO";
    public static final String FIELD_MAIN = "MAIN";
    public static final String FIELD_DEVICE_SPECIFICATIONS = "DEVICE_SPECIFICATIONS";
    public static final String FIELD_DEVICE_SPECIFICATIONS2 = "DEVICE_SPECIFICATIONS2";
    public static final String FIELD_EXIT = "EXIT";

    private int order;

    Main(final int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    /**
     * Scans in declaration order, so getName(4) gives "DEVICE_SPECIFICATIONS" and an unknown order
     * gives null. If setOrder made two entries equal, the earlier-declared one wins.
     */
    public static String getName(final int order) {
        for (final Main content : Main.values()) {
            if (content.getOrder() == order) return content.name();
        }
        return null;
    }

    /**
     * Ignores the instance it is called on and starts at 0, so it returns 6 with the default
     * orders and 0 if every order is negative.
     */
    public int max() {
        int max = 0;
        for (final Main content : Main.values()) {
            max = max < content.getOrder() ? content.getOrder() : max;
        }
        return max;
    }
}
