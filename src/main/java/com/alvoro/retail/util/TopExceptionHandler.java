package com.alvoro.retail.util;

import android.util.Log;

/**
 * Default uncaught-exception handler of the app. It tells its listener first and then hands the
 * exception on to the handler that was the default when this one was created.
 */
public class TopExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = TopExceptionHandler.class.getSimpleName();
    private static volatile TopExceptionHandler instance = null;

    public interface TopExceptionListener {
        void onUnCaughtException();
    }

    private final Thread.UncaughtExceptionHandler previousHandler;
    private volatile TopExceptionListener listener;

    public static TopExceptionHandler getInstance() {
        if (instance == null) {
            synchronized (TopExceptionHandler.class) {
                if (instance == null) {
                    instance = new TopExceptionHandler();
                }
            }
        }
        return instance;
    }

    private TopExceptionHandler() {
        // Captured before anyone installs this handler as the default.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public void setListener(TopExceptionListener listener) {
        this.listener = listener;
    }

    public TopExceptionListener getListener() {
        return listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        TopExceptionListener current = listener;
        if (current != null) {
            current.onUnCaughtException();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
