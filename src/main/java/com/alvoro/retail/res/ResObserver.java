/*
 * Keeps process-wide sets of observers for three kinds of events, content sync progress, language
 * changes and resource file updates, and fans each notify call out to every observer of that kind.
 * Res exposes the register and remove calls as static wrappers, and the notify methods run
 * synchronously on the caller's thread. The observer sets are static and weakly keyed, so an
 * observer no longer reachable elsewhere drops out without being removed.
 */
package com.alvoro.retail.res;

import android.support.annotation.NonNull;

import com.alvoro.retail.res.observer.ResFileObserver;
import com.alvoro.retail.res.receiver.ContentSyncReceiver;
import com.alvoro.retail.res.receiver.LanguageSettingReceiver;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ResObserver
{
    private static final String logTag = ResObserver.class.getSimpleName();

    private volatile static ResObserver instance;

    /**
     * Lazy singleton with double-checked locking; the volatile field ensures a thread that skips
     * the lock sees a fully constructed instance.
     */
    public static ResObserver getInstance()
    {
        if (instance == null)
        {
            synchronized (ResObserver.class)
            {
                if (instance == null)
                {
                    instance = new ResObserver();
                }
            }
        }
        return instance;
    }

    private ResObserver()
    {

    }

    /**
     * 옵저버 목록 (weak 참조로 보관)
     */

    private static Set<ContentSyncReceiver.ContentSyncObserver> contentSyncObservers = Collections.newSetFromMap(new WeakHashMap<ContentSyncReceiver.ContentSyncObserver, Boolean>());
    /**
     * Each set is backed by a WeakHashMap, so membership uses the observer's equals and hashCode,
     * and an observer held only here, such as an anonymous one nobody else keeps, can be collected
     * and stop receiving events. Nothing here synchronizes access to these maps.
     */
    private static Set<LanguageSettingReceiver.LanguageSettingObserver> languageSettingObservers = Collections.newSetFromMap(new WeakHashMap<LanguageSettingReceiver.LanguageSettingObserver, Boolean>());
    private static Set<ResFileObserver.BaseFileObserver> fileObservers = Collections.newSetFromMap(new WeakHashMap<ResFileObserver.BaseFileObserver, Boolean>());


    /**
     * ContentSyncObserver
     */

    public void registerContentSyncObserver(@NonNull ContentSyncReceiver.ContentSyncObserver contentSyncObserver)
    {
        // Adding an observer already present leaves the set unchanged, so one observer is never
        // notified twice for one event.
        if (!contentSyncObservers.contains(contentSyncObserver))
        {
            contentSyncObservers.add(contentSyncObserver);
        }
    }

    public void removeContentSyncObserver(@NonNull ContentSyncReceiver.ContentSyncObserver contentSyncObserver)
    {
        if (contentSyncObservers.contains(contentSyncObserver))
        {
            contentSyncObservers.remove(contentSyncObserver);
        }
    }

    public void notifyStartedContentSync(String message)
    {
        // Observers must not register or remove from inside these callbacks: the loop walks the
        // live set, whose iterator fails fast on changes.
        for (ContentSyncReceiver.ContentSyncObserver observer : contentSyncObservers) {
            observer.startedContentSync(message);
        }
    }

    public void notifyAbortedContentSync(String message)
    {
        for (ContentSyncReceiver.ContentSyncObserver observer : contentSyncObservers) {
            observer.abortedContentSync(message);
        }
    }

    public void notifyCompletedContentSync(String message)
    {
        for (ContentSyncReceiver.ContentSyncObserver observer : contentSyncObservers) {
            observer.completedContentSync(message);
        }
    }

    public void notifyUpdatedContent(String contentCode, String message, boolean isSucess)
    {
        for (ContentSyncReceiver.ContentSyncObserver observer : contentSyncObservers) {
            observer.updatedContent(contentCode, message, isSucess);
        }
    }



    /**
     * LanguageSettingObserver
     */

    public void registerLanguageSettingObserver(@NonNull LanguageSettingReceiver.LanguageSettingObserver observer)
    {
        if (!languageSettingObservers.contains(observer))
        {
            languageSettingObservers.add(observer);
        }
    }

    public void removeLanguageSettingObserver(@NonNull LanguageSettingReceiver.LanguageSettingObserver observer)
    {
        if (languageSettingObservers.contains(observer))
        {
            languageSettingObservers.remove(observer);
        }
    }

    public void notifyChangedLanguageSetting(String message)
    {
        for (LanguageSettingReceiver.LanguageSettingObserver observer : languageSettingObservers) {
            // The message argument is not passed on, since changedLanguage takes no arguments.
            observer.changedLanguage();
        }
    }


    /**
     * BaseFileObserver
     */

    public void registerFileObserver(@NonNull ResFileObserver.BaseFileObserver fileObserver)
    {
        if (!fileObservers.contains(fileObserver)) {
            fileObservers.add(fileObserver);
        }
    }

    public void removeFileObserver(@NonNull ResFileObserver.BaseFileObserver fileObserver)
    {
        if (fileObservers.contains(fileObserver)) {
            fileObservers.remove(fileObserver);
        }
    }

    public void notifyUpdatedJsons()
    {
        for (ResFileObserver.BaseFileObserver observer : fileObservers) {
            // The same fileObservers set serves both JSON and image updates, so every file
            // observer receives both kinds of call.
            observer.updateJsons();
        }
    }

    public void notifyUpdatedImages()
    {
        for (ResFileObserver.BaseFileObserver observer : fileObservers) {
            observer.updateImages();
        }
    }
}
