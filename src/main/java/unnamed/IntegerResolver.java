/*
 * Reads integer resources by name or by id and returns their values, with -1 standing for not
 * found. Each path requires a positive id whose entry name resolves before it reads the resource.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;

import com.alvoro.retail.res.util.ResUtil;

/**
 * ResourceIntegerId resolver as utility.<br>
 * This class is singleton.<br>
 *
 */
public class IntegerResolver {
    private static final String TAG = IntegerResolver.class.getSimpleName();
    private static volatile IntegerResolver instance = null;

    public static IntegerResolver getInstance() {
        if (IntegerResolver.instance == null) {
            synchronized (IntegerResolver.class) {
                if (IntegerResolver.instance == null) {
                    IntegerResolver.instance = new IntegerResolver();
                }
            }
        }
        return IntegerResolver.instance;
    }

    private IntegerResolver() {}

    /**
     * returns Integer value
     * @param context
     * @param value
     * @return integer value(-1:not found)
     */
    public int getInteger(@NonNull Context context, @NonNull String value) {
        // -1 doubles as the not-found marker, so a resource whose value really is -1 looks the
        // same as a failed lookup.
        int output = -1;

        if (context == null || value == null || value.length() == 0) {
            return output;
        }

        // The name is turned into an id first; a non-positive id, or one without an entry name,
        // leaves the -1 default in place.
        int resId = ResUtil.getInstance().getResId(context, value);
        if (resId > 0 && ResUtil.getInstance().getEntryName(context, resId) != null) {
            output = context.getResources().getInteger(resId);
        }

        return output;
    }
    /**
     * returns integer value
     * @param context
     * @param resId resource ID
     * @return integer value(-1:not found)
     */
    public int getInteger(@NonNull Context context, @IntegerRes int resId) {
        int output = -1;

        // Any failed guard, including an id that has no entry name, returns -1 before the resource
        // is read.
        if (context == null || resId <= 0 || ResUtil.getInstance().getEntryName(context, resId) == null) {
            return output;
        }
        output = context.getResources().getInteger(resId);
        return output;
    }
}
