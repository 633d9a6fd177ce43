package com.alvoro.retail.res.util;

/**
 * File endings tried, in this order, for an image name given without one. The nine-patch ending
 * comes first, since ".9.png" files also end with ".png".
 */
public class ResConst {
    public static final String NINE_PATCH_EXT = ".9.png";
    public static final String PNG_EXT = ".png";
    public static final String JPEG_EXT = ".jpg";
    public static final String BMP_EXT = ".bmp";

    private ResConst() {
    }
}
