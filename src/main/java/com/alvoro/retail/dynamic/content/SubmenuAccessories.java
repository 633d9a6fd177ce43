/*
 * Lists the accessory-submenu entries, with mutable integer orders 0 to 7 by default. getName maps
 * an order back to the constant name, and the FIELD_ strings hold those names as text, with
 * FIELD_SUBMENU_ACCESSORIES equal to the name of the Config constant SUBMENU_ACCESSORIES.
 */
package com.alvoro.retail.dynamic.content;

public enum SubmenuAccessories {
    WIRELESS_CHARGER_DEMO(0),
    DEX_DEMO(1),
    GEAR_360_DEMO(2),
    GEAR_VR_DEMO(3),
    GEAR_SPORT_DEMO(4),
    HEADPHONES_CASE_DEMO(5),
    WHATS_IN_THE_BOX_DEMO(6),
    WHATS_IN_THE_BOX_DEMO_2(7),
    ;

    public static final String FIELD_SUBMENU_ACCESSORIES = "SUBMENU_ACCESSORIES";
    public static final String FIELD_WIRELESS_CHARGER_DEMO = "WIRELESS_CHARGER_DEMO";
    public static final String FIELD_DEX_DEMO = "DEX_DEMO";
    public static final String FIELD_GEAR_360_DEMO = "GEAR_360_DEMO";
    public static final String FIELD_GEAR_VR_DEMO = "GEAR_VR_DEMO";
    public static final String FIELD_GEAR_SPORT_DEMO = "GEAR_SPORT_DEMO";
    public static final String FIELD_HEADPHONES_CASE_DEMO = "HEADPHONES_CASE_DEMO";
    public static final String FIELD_WHATS_IN_THE_BOX_DEMO = "WHATS_IN_THE_BOX_DEMO";
    public static final String FIELD_WHATS_IN_THE_BOX_DEMO_2 = "WHATS_IN_THE_BOX_DEMO_2";

    private int order;

    SubmenuAccessories(final int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Changes the order on the shared constant for the whole process, which also changes what
     * getName finds.
     */
    public void setOrder(final int order) {
        this.order = order;
    }

    /**
     * Returns the first constant in declaration order with that order, so getName(7) gives
     * "WHATS_IN_THE_BOX_DEMO_2" and getName(8) gives null.
     */
    public static String getName(final int order) {
        for (final SubmenuAccessories content : SubmenuAccessories.values()) {
            if (content.getOrder() == order) return content.name();
        }
        return null;
    }
}
