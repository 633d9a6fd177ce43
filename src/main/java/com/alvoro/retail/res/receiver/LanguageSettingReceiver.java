/*
 * On a system locale change, points Res at the new language and region and then tells the language
 * observers.
 */
package com.alvoro.retail.res.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvoro.retail.res.Res;
import com.alvoro.retail.res.ResObserver;

import java.util.Locale;

/**
 * Follows the system's locale change: sets Res's language to the new locale and tells the
 * language-setting observers registered with Res.
 */
public class LanguageSettingReceiver extends BroadcastReceiver {
    private static final String TAG = LanguageSettingReceiver.class.getSimpleName();

    public interface LanguageSettingObserver {
        void changedLanguage();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (!Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // Read from the context's current configuration, which the locale change has already
        // updated.
        Locale locale = context.getResources().getConfiguration().locale;
        Log.i(TAG, "##### onReceive : " + locale);
        // Passes the two codes separately, e.g. "en" and "US", together with the application
        // context.
        Res.setLanguage(context.getApplicationContext(), locale.getLanguage(), locale.getCountry());
        // The message is the locale's string form, e.g. "en_US".
        ResObserver.getInstance().notifyChangedLanguageSetting(locale.toString());
    }
}
