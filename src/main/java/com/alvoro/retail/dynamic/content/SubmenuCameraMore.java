/*
 * Lists the camera-and-more submenu entries, with mutable orders 0 to 8 by default. getName maps
 * an order back to a constant name, and the FIELD_ strings hold those names as text.
 */
package com.alvoro.retail.dynamic.content;

public enum SubmenuCameraMore {
    LOW_LIGHT_DEMO(0),
    SLOW_MOTION_DEMO(1),
    TRANSLATION_DEMO(2),
    AR_AVATARS_DEMO(3),
    DUAL_CAMERA_ART_BOKEH_DEMO(4),
    BACKGROUND_BLUR_SHAPE_DEMO(5),
    IMAGE_STABILIZATION_DEMO(6),
    DESIGN_SUBMENU(7),
    SECURITY_SUBMENU(8),
    ;

    /**
     * Equals the names of Config.SUBMENU_CAMERA_MORE and Main.SUBMENU_CAMERA_MORE as well as its
     * own enum's name.
     */
    public static final String FIELD_SUBMENU_CAMERA_MORE = "SUBMENU_CAMERA_MORE";
    public static final String FIELD_LOW_LIGHT_DEMO = "LOW_LIGHT_DEMO";
    public static final String FIELD_SLOW_MOTION_DEMO = "SLOW_MOTION_DEMO";
    public static final String FIELD_TRANSLATION_DEMO = "TRANSLATION_DEMO";
    public static final String FIELD_AR_AVATARS_DEMO = "AR_AVATARS_DEMO";
    public static final String FIELD_DUAL_CAMERA_ART_BOKEH_DEMO = "DUAL_CAMERA_ART_BOKEH_DEMO";
    public static final String FIELD_BACKGROUND_BLUR_SHAPE_DEMO = "BACKGROUND_BLUR_SHAPE_DEMO";
    public static final String FIELD_IMAGE_STABILIZATION_DEMO = "IMAGE_STABILIZATION_DEMO";
    public static final String FIELD_DESIGN_SUBMENU = "DESIGN_SUBMENU";
    public static final String FIELD_SECURITY_SUBMENU = "SECURITY_SUBMENU";

    private int order;

    SubmenuCameraMore(final int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Mutates the shared constant. If two entries are given the same order, getName returns only
     * the earlier-declared one.
     */
    public void setOrder(final int order) {
        this.order = order;
    }

    /**
     * getName(5) gives "BACKGROUND_BLUR_SHAPE_DEMO", and an order with no match gives null.
     */
    public static String getName(final int order) {
        for (final SubmenuCameraMore content : SubmenuCameraMore.values()) {
            if (content.getOrder() == order) return content.name();
        }
        return null;
    }
}
