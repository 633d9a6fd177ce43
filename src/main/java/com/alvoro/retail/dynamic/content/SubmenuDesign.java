/*
 * Lists the design-submenu entries, with orders 0 to 3 by default. Each has a mutable order,
 * getName looks up a constant name from an order, and the FIELD_ strings equal those names.
 */
package com.alvoro.retail.dynamic.content;

public enum SubmenuDesign {
    INFINITY_DISPLAY_DEMO(0),
    INFINITY_DISPLAY_DEMO_2(1),
    DUAL_SPEAKERS_DEMO(2),
    WATER_RESISTANCE_DEMO(3),
    ;

    public static final String FIELD_SUBMENU_DESIGN = "SUBMENU_DESIGN";
    public static final String FIELD_INFINITY_DISPLAY_DEMO = "INFINITY_DISPLAY_DEMO";
    public static final String FIELD_INFINITY_DISPLAY_DEMO_2 = "INFINITY_DISPLAY_DEMO_2";
    public static final String FIELD_DUAL_SPEAKERS_DEMO = "DUAL_SPEAKERS_DEMO";
    public static final String FIELD_WATER_RESISTANCE_DEMO = "WATER_RESISTANCE_DEMO";

    private int order;

    SubmenuDesign(final int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    /**
     * Returns the first match in declaration order, so getName(1) gives "INFINITY_DISPLAY_DEMO_2"
     * and getName(-1) gives null while the defaults hold.
     */
    public static String getName(final int order) {
        for (final SubmenuDesign content : SubmenuDesign.values()) {
            if (content.getOrder() == order) return content.name();
        }
        return null;
    }
}
