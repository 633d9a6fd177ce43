package unnamed;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.alvoro.retail.res.util.ResUtil;

import java.util.HashMap;

/**
 * ResourceDimensionId resolver as utility.<br>
 * It looks up a dimension resource by the given name first.<br>
 * If not found, it parses the given text directly (e.g. "5dp").<br>
 * This class is singleton.
 *
 */
public class DimenResolver {
    private static final String TAG = DimenResolver.class.getSimpleName();
    /**
     * Set only inside the synchronized block; volatile makes the fully constructed instance
     * visible to threads that skip the lock.
     */
    private static volatile DimenResolver instance = null;

    public static DimenResolver getInstance() {
        // The outer check avoids locking once the instance exists. The inner check, under the
        // lock, keeps two racing threads from each creating an instance.
        if (DimenResolver.instance == null) {
            synchronized (DimenResolver.class) {
                if (DimenResolver.instance == null) {
                    DimenResolver.instance = new DimenResolver();
                }
            }
        }
        return DimenResolver.instance;
    }

    private String cachedValue = null;
    private HashMap<String,String> cache = new HashMap<String,String>();

    private DimenResolver() {
    }

    /**
     * returns Integer value
     * @param context
     * @param value
     * @return Integer (in pixel)
     */
    public Integer getDimensionPixels(@NonNull Context context, @NonNull String value) {
        // Returns null for an empty value or for a name that resolves to neither a resource nor a
        // parsable dimension. A resource with this name takes precedence over reading the text as
        // a literal.
        Integer output = null;

        // The @NonNull annotations are not enforced at runtime, so nulls are checked here as well.
        if (context == null || value == null || value.isEmpty() == true) {
            return output;
        }

        int resId = ResUtil.getInstance().getResId(context, value);
        if (resId <= 0) {
            Float tmpfloat = null;
            if ((tmpfloat = toPixels(context, value)) != null) {
                // The cast truncates toward zero, so 12.7px becomes 12 and -2.5px becomes -2. The
                // resource branch below uses getDimensionPixelSize, which rounds instead.
                output = (int)tmpfloat.floatValue();
            }
        } else {
            // A positive id is used only if it maps to an entry name.
            if (ResUtil.getInstance().getEntryName(context, resId) != null) {
                output = context.getResources().getDimensionPixelSize(resId);
            }
        }
        return output;
    }
    /**
     * returns Integer value
     * @param context
     * @param resId resource ID
     * @return Integer (in pixel)
     */
    public Integer getDimensionPixels(@NonNull Context context, @DimenRes int resId) {
        Integer output = null;

        if (context == null || resId <= 0 || ResUtil.getInstance().getEntryName(context, resId) == null) {
            return output;
        }
        output = context.getResources().getDimensionPixelSize(resId);
        return output;
    }

    /**
     * returns Float value
     * @param context
     * @param value
     * @return Float (in pixel)
     */
    public Float getDimension(@NonNull Context context, @NonNull String value) {
        // Same lookup order as getDimensionPixels(String), but the float pixel value is returned
        // without rounding.
        Float output = null;

        if (context == null || value == null || value.length() == 0) {
            return output;
        }

        int resId = ResUtil.getInstance().getResId(context, value);
        if (resId <= 0) {
            output = toPixels(context, value);
        } else {
            if (ResUtil.getInstance().getEntryName(context, resId) != null) {
                output = context.getResources().getDimension(resId);
            }
        }
        return output;
    }
    /**
     * returns Float value
     * @param context
     * @param resId
     * @return Float (in pixel)
     */
    public Float getDimension(@NonNull Context context, @DimenRes int resId) {
        Float output = null;

        if (context == null || resId <= 0) {
            return output;
        }
        if (ResUtil.getInstance().getEntryName(context, resId) != null) {
            output = context.getResources().getDimension(resId);
        }
        return output;
    }

    /**
     * The text must match this pattern before any unit is parsed; otherwise toPixels returns null.
     */
    private final String dimensionPattern = "^([+-]?[0-9]*\\.?[0-9]+)|(([+-]?[0-9]*\\.?[0-9]+)(px||dp|dip|sp|pt|mm|in)+)$";
    private final String[] units = new String[]{"px", "dp", "dip", "sp", "pt", "mm", "in"};
	/*
	A number optionally followed by "px" (pixels), "dp"/"dip" (device independent pixels), "sp" (scaled pixels based on preferred font size), "pt" (points), "in" (inches), or "mm" (millimeters). For example, "5px", "-2px", "5.99mm", "40in".
	A number without unit is taken as pixels.
	*/
    private Float toPixels(Context context, String dimension) {
        Float pixels = null;
        String value = null;
        String format = null;
        int unit = -1;
        boolean found = false;

        if (context == null || dimension == null || dimension.isEmpty() == true) {
            return pixels;
        }
        if (dimension.matches(dimensionPattern) != true) {
            return pixels;
        }

        // The first unit from the array found anywhere in the text splits it, so "5dp" gives value
        // "5" and format "dp". "dip" does not contain "dp", so both spellings resolve.
        for (String elem : units) {
            int idx = dimension.indexOf(elem);
            if (idx > -1) {
                found = true;
                value = dimension.substring(0, idx);
                format = dimension.substring(idx);
                break;
            }
        }
        // When no unit is found, the whole text is the number and is taken as pixels, so "12"
        // gives 12px.
        if (found != true) {
            value = dimension;
            format = "px";
        }

        float number = -1.0f;
        try {
            // A failed parse is logged and null is returned.
            number = Float.parseFloat(value);
        } catch (NumberFormatException nf) {
            Log.e(TAG, "This number is not float type!!");
            return pixels;
        }

        switch (format) {
            case "px":
                unit = TypedValue.COMPLEX_UNIT_PX;
                break;
            case "dp":
            case "dip":
                unit = TypedValue.COMPLEX_UNIT_DIP;
                break;
            case "sp":
                unit = TypedValue.COMPLEX_UNIT_SP;
                break;
            case "pt":
                unit = TypedValue.COMPLEX_UNIT_PT;
                break;
            case "mm":
                unit = TypedValue.COMPLEX_UNIT_MM;
                break;
            case "in":
                unit = TypedValue.COMPLEX_UNIT_IN;
                break;
            default:
                // unknown unit combination such as "dpsp"
                return pixels;
        }

        if (context.getResources() == null) {
            return pixels;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null) {
            return pixels;
        }
        // Converts with the current display metrics. For example, "5dp" at density 2.0 gives
        // 10.0px.
        pixels = TypedValue.applyDimension(unit, number, metrics);
        return pixels;
    }
}
