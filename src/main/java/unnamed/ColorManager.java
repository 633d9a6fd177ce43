/*
 * Turns a color name or literal into an ARGB int. getColor(String) asks ResUtil for a resource id,
 * resolves a positive id through getColor(int), and otherwise hands the text to Color.parseColor.
 * Each failure path gives Color.TRANSPARENT (0). One lazily created instance is shared.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

import com.alvoro.retail.res.util.ResUtil;

/**
 * Color resolver as utility.<br>
 * It looks up "@color/name" as a color resource first, then parses the text as a color literal
 * (e.g. "#AARRGGBB"). Anything else gives Color.TRANSPARENT.<br>
 * This class is singleton.
 */
public class ColorManager {
    private static final String TAG = ColorManager.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance work, so no thread sees a
     * half-built instance.
     */
    private static volatile ColorManager instance = null;

    public static ColorManager getInstance() {
        if (ColorManager.instance == null) {
            synchronized (ColorManager.class) {
                if (ColorManager.instance == null) {
                    ColorManager.instance = new ColorManager();
                }
            }
        }
        return ColorManager.instance;
    }

    private ColorManager() {
    }

    public int getColor(@NonNull Context context, @NonNull String value) {
        // @NonNull is not enforced at run time, so null and empty input are still caught here and
        // give transparent.
        if (context == null || value == null || value.isEmpty()) {
            return Color.TRANSPARENT;
        }
        int resId = ResUtil.getInstance().getResId(context, value);
        if (resId > 0) {
            return getColor(context, resId);
        }
        try {
            // parseColor accepts "#RRGGBB", "#AARRGGBB" and a few color names. Anything else, such
            // as "#12", throws and gives transparent.
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    public int getColor(@NonNull Context context, @ColorRes int resId) {
        try {
            return context.getColor(resId);
        } catch (Resources.NotFoundException e) {
            return Color.TRANSPARENT;
        }
    }
}
