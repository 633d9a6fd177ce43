/*
 * Turns per-activity start and stop callbacks into app-level foreground and background events.
 * started counts started activities, and only the 0-to-1 and 1-to-0 transitions reach the
 * listeners. The single instance registers itself with the Application once, in its constructor.
 */
package com.samsung.sea.retail.analytics.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the app's started activities through the Application's lifecycle callbacks: the first
 * start means foreground, the last stop background.
 */
public class ForegroundObserver implements Application.ActivityLifecycleCallbacks {
    private static ForegroundObserver instance = null;
    private final List<ForegroundListener> listeners = new ArrayList<>();
    /**
     * Example: A starts (1, foreground), B starts (2), A stops (1), B stops (0, background).
     */
    private int started = 0;

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    private ForegroundObserver(Context context) {
        // Without an Application context no callbacks are registered, and listeners are never
        // called.
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
        }
    }

    public static synchronized ForegroundObserver getInstance(Context context) {
        // The context is used only on the first call; later calls return the same instance
        // whatever they pass.
        if (instance == null) {
            instance = new ForegroundObserver(context);
        }
        return instance;
    }

    public synchronized void addListener(ForegroundListener listener) {
        // Duplicates are kept, so a listener added twice is called twice. A listener added while
        // the app is already in the foreground gets no onForeground until the next transition.
        listeners.add(listener);
    }

    private synchronized ForegroundListener[] copyListeners() {
        // Delivers a snapshot, so a listener can add listeners during delivery without disturbing
        // the loop.
        return listeners.toArray(new ForegroundListener[0]);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++started == 1) {
            for (ForegroundListener l : copyListeners()) {
                l.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity started before this observer existed may stop without a counted start.
        if (started > 0 && --started == 0) {
            for (ForegroundListener l : copyListeners()) {
                l.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
