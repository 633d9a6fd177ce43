/*
 * Lists the applications-submenu entries, with orders 0 to 2 by default, plus the same order
 * lookup and FIELD_ name strings as the other submenu enums.
 */
package com.alvoro.retail.dynamic.content;

public enum SubmenuApplications {
    APP_PAIR_DEMO(0),
    SMART_SWITCH_DEMO(1),
    SAMSUNG_PAY_DEMO(2),
    ;

    public static final String FIELD_SUBMENU_APPLICATIONS = "SUBMENU_APPLICATIONS";
    public static final String FIELD_APP_PAIR_DEMO = "APP_PAIR_DEMO";
    public static final String FIELD_SMART_SWITCH_DEMO = "SMART_SWITCH_DEMO";
    public static final String FIELD_SAMSUNG_PAY_DEMO = "SAMSUNG_PAY_DEMO";

    private int order;

    SubmenuApplications(final int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    /**
     * Scans in declaration order, so getName(2) gives "SAMSUNG_PAY_DEMO" and any order outside the
     * current values gives null.
     */
    public static String getName(final int order) {
        for (final SubmenuApplications content : SubmenuApplications.values()) {
            if (content.getOrder() == order) return content.name();
        }
        return null;
    }
}
