/*
 * Lists the two security-submenu entries, with orders 0 and 1 by default. Each has a mutable
 * order, getName looks up a constant name from an order, and the FIELD_ strings equal those names.
 */
package com.alvoro.retail.dynamic.content;

public enum SubmenuSecurity {
    FUSION_BIOMETRICS_DEMO(0),
    FINGERPRINT_SCANNER_DEMO(1),
    ;

    public static final String FIELD_SUBMENU_SECURITY = "SUBMENU_SECURITY";
    public static final String FIELD_FUSION_BIOMETRICS_DEMO = "FUSION_BIOMETRICS_DEMO";
    public static final String FIELD_FINGERPRINT_SCANNER_DEMO = "FINGERPRINT_SCANNER_DEMO";

    private int order;

    SubmenuSecurity(final int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    /**
     * getName(0) gives "FUSION_BIOMETRICS_DEMO", and anything unmatched gives null.
     */
    public static String getName(final int order) {
        for (final SubmenuSecurity content : SubmenuSecurity.values()) {
            if (content.getOrder() == order) return content.name();
        }
        return null;
    }
}
