/*
 * Checks that system broadcasts reach observers registered through Res. Content sync actions reach
 * sync observers, and a locale change reaches language observers after Res has taken up the new
 * language. Every event goes into one list in arrival order, so the final string shows both which
 * calls happened and in what order. Removing an observer stops later broadcasts from reaching it.
 */
package com.alvoro.retail.res.receiver;

import android.app.Application;
import android.content.Intent;

import com.alvoro.retail.res.Res;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiversTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback adds a short tag; updatedContent also records the file name and the success
     * flag.
     */
    private final ContentSyncReceiver.ContentSyncObserver syncObserver = new ContentSyncReceiver.ContentSyncObserver() {
        @Override public void startedContentSync(String message) { events.add("started"); }
        @Override public void abortedContentSync(String message) { events.add("aborted"); }
        @Override public void completedContentSync(String message) { events.add("completed"); }
        @Override public void updatedContent(String contentCode, String message, boolean isSuccess) {
            events.add("updated " + contentCode + " " + isSuccess);
        }
    };

    private final LanguageSettingReceiver.LanguageSettingObserver languageObserver = new LanguageSettingReceiver.LanguageSettingObserver() {
        // Records Res.getLanguage() at the moment of the call, so the result shows the language
        // was already changed before observers were told.
        @Override public void changedLanguage() { events.add("language " + Res.getLanguage()); }
    };

    private void broadcast(Intent intent) {
        // Receivers run on the main looper, so idling it makes each broadcast fully handled before
        // the next line.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
    }

    @Test
    public void contentSyncBroadcastsReachRegisteredObservers() {
        Res.registerContentSyncObserver(syncObserver);
        broadcast(new Intent("com.samsung.retailcloud.content.sync.COMPLETED"));
        // With deleted=true the update is reported as not successful: the list gets "updated
        // model/a.json false".
        broadcast(new Intent("com.samsung.retailcloud.content.UPDATE").putExtra("filename", "model/a.json").putExtra("deleted", true));
        Res.removeContentSyncObserver(syncObserver);
        // Sent after removal, so "started" must not show up.
        broadcast(new Intent("com.samsung.retailcloud.content.sync.STARTED"));
        assertEquals("[completed, updated model/a.json false]", events.toString());
    }

    @Test
    public void localeChangeSetsLanguageAndReachesObservers() {
        Res.registerLanguageSettingObserver(languageObserver);
        // Switches the device locale to French before the broadcast announces it; Res then reports
        // "fr".
        RuntimeEnvironment.setQualifiers("fr-rFR");
        broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        Res.removeLanguageSettingObserver(languageObserver);
        assertEquals("[language fr]", events.toString());
    }
}
