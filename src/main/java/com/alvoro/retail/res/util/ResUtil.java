/*
 * Resolves Android resource ids and entry names through the context's Resources, and checks
 * whether a named content item exists. Existence is checked first as a locale-specific file on
 * disk, then as a bundled asset. One lazily created instance is shared, and it keeps no state
 * between calls.
 */
package com.alvoro.retail.res.util;

import android.content.Context;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;

import com.alvoro.retail.util.exception.MissingContentException;

import java.io.File;

public class ResUtil {
    private static final String logTag = ResUtil.class.getSimpleName();
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ResUtil instance;

    public static ResUtil getInstance() {
        if (instance == null) {
            synchronized (ResUtil.class) {
                if (instance == null) {
                    instance = new ResUtil();
                }
            }
        }
        return instance;
    }

    // Expects a reference like "@type/name"; the leading character is skipped.
    public int getResId(@NonNull Context context, @NonNull String resourceName) {
        // A reference with no slash yields 0. For "@drawable/icon" the slash is at index 9, so the
        // type is "drawable" (index 1 up to 9) and the name is "icon".
        int indicator = resourceName.indexOf('/');
        return indicator == -1
                ? 0 : getIdentifier(
                context,
                resourceName.substring(indicator + 1),
                resourceName.substring(1, indicator)

        );
    }

    private int getIdentifier(@NonNull Context context,
                               @NonNull String resourceLabel,
                               @NonNull String resourceType) {

        // Lookup is in the app's own package; Resources.getIdentifier returns 0 when nothing
        // matches.
        return context.getResources().getIdentifier(resourceLabel,
                resourceType,
                context.getPackageName());
    }

    public String getEntryName(@NonNull Context context, @AnyRes int resourceId) {
        // A null context or a non-positive id returns null without asking Resources.
        return (context != null && resourceId > 0) ?
                context.getResources().getResourceEntryName(resourceId) : null;
    }

    public boolean isMissingContentFile(@NonNull Context context, @NonNull String name) {
        // A null context or an empty name counts as missing.
        if (context == null || name == null || name.length() == 0) return true;
        String fileName = name;

        // The disk copy is checked first; the asset lookup runs only when it is absent.
        final File file = new File(ResFileUtil.getInstance().getResourcePathWithLocale(context, fileName));

        boolean found = file.exists();
        if (!found) {
            found = ResAssetUtil.getInstance().hasAssetFile(context, fileName);
            if (!found) {
                return true;
            }
        }
        return !found;
    }

    /**
     * Uses the same two-step lookup, but absence throws MissingContentException carrying the name;
     * false comes back only for a null or empty name.
     */
    public boolean isContentExist(@NonNull Context context, @NonNull String name) throws MissingContentException {
        if (name == null || name.length() == 0) return false;
        String fileName = name;

        final File file = new File(ResFileUtil.getInstance().getResourcePathWithLocale(context, fileName));

        boolean found = file.exists();
        if (!found) {
            found = ResAssetUtil.getInstance().hasAssetFile(context, fileName);
            if (!found) {
                throw new MissingContentException(fileName);
            }
        }
        return found;
    }
}
