/*
 * Holds the chosen language, an optional region, and a Resources object built for that locale.
 * getString(String) resolves "@string/name" texts through ResUtil against that Resources object.
 * Whenever the lookup gives nothing, it returns the input text itself. Until setLanguage is
 * called, lookups use the given context's own resources, and getLanguage and getRegion return
 * null. One lazily created instance is shared.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.alvoro.retail.res.util.ResUtil;

import java.util.Locale;

/**
 * Language resolver as utility.<br>
 * "@string/name" is looked up as a string resource in the language set; any other text (literal
 * texts, font paths) and an unknown "@string/" reference come back unchanged.<br>
 * This class is singleton.
 */
public class LanguageManager {
    private static final String TAG = LanguageManager.class.getSimpleName();
    private static final String STRING_PREFIX = "@string/";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile LanguageManager instance = null;

    public static LanguageManager getInstance() {
        if (LanguageManager.instance == null) {
            synchronized (LanguageManager.class) {
                if (LanguageManager.instance == null) {
                    LanguageManager.instance = new LanguageManager();
                }
            }
        }
        return LanguageManager.instance;
    }

    private String language = null;
    private String region = null;
    private Resources resources = null;

    private LanguageManager() {
    }

    public void setLanguage(@NonNull Context context, @NonNull String language) {
        setLanguage(context, language, null);
    }

    /**
     * @param region country code such as "US", used for "&lt;language&gt;-r&lt;region&gt;" lookups
     */
    public synchronized void setLanguage(@NonNull Context context, @NonNull String language, String region) {
        this.language = language;
        // An empty region counts as none, so setLanguage(ctx, "de", "") builds Locale("de"), the
        // same as the two-argument overload.
        this.region = (region == null || region.isEmpty()) ? null : region;
        // The configuration is copied, so the context's own configuration stays untouched.
        // createConfigurationContext then yields resources for the new locale only, without
        // changing the app's locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(this.region == null ? new Locale(language) : new Locale(language, this.region));
        // With "de" and "DE" this resources object prefers values-de-rDE strings, then values-de,
        // then the default values.
        resources = context.createConfigurationContext(configuration).getResources();
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    public String getString(@NonNull Context context, String text) {
        // Texts without the prefix, such as a font path, come back without any resource lookup.
        if (context == null || text == null || !text.startsWith(STRING_PREFIX)) {
            return text;
        }
        int resId = ResUtil.getInstance().getResId(context, text);
        // An unknown name (id 0) or a missing string gives null here, so the caller receives its
        // own "@string/..." text back.
        String value = resId > 0 ? getString(context, resId) : null;
        return value != null ? value : text;
    }

    public String getString(@NonNull Context context, @StringRes int resId) {
        try {
            return (resources != null ? resources : context.getResources()).getString(resId);
        } catch (Resources.NotFoundException e) {
            // null tells getString(Context, String) to fall back to the original text.
            return null;
        }
    }
}
