/*
 * Routes screen-change and user analytics events from a Context to the nearest object in its
 * wrapper chain that implements BaseAnalyticsEvent. A lazily created singleton walks the Context,
 * unwrapping ContextWrapper base contexts until it finds an implementer. It then forwards the
 * event name and value to that implementer. When no implementer is found, the event is dropped
 * without any error reaching the caller.
 */
package com.alvoro.retail.util.analytics;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

public class AnalyticsEvent {
    private static final String logTag = AnalyticsEvent.class.getSimpleName();
    private static volatile AnalyticsEvent instance = null;
    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static AnalyticsEvent getInstance() {
        if (instance == null) {
            synchronized (AnalyticsEvent.class) {
                if (instance == null) {
                    instance = new AnalyticsEvent();
                }
            }
        }
        return instance;
    }

    private AnalyticsEvent() {

    }

    /**
     * Get associated interface. to find interface, recursively goes through hierarchy.
     */
    private BaseAnalyticsEvent findEventHandler(Context _context) {
        BaseAnalyticsEvent _handler = null;
        try {
            if (_context == null) {
                _handler = null;
            } else {
                if (_context instanceof BaseAnalyticsEvent) {
                    _handler = (BaseAnalyticsEvent) _context;
                } else {
                    // Recursion stops at an implementer or at a null base context. It also stops
                    // when a Context that is not a ContextWrapper makes the cast throw
                    // ClassCastException, which the catch below turns into a null result.
                    _handler = (BaseAnalyticsEvent) findEventHandler(((ContextWrapper) _context).getBaseContext());
                }
            }
        } catch (Exception e) {
            Log.d(logTag, "##### getInterface : Can't find an activity which implements IAnalyticsEvent interface");
            e.printStackTrace();
            _handler = null;
        }
        return _handler;
    }

    public void screenChangeEvent(Context _context, String eventName, String eventValue) {
        BaseAnalyticsEvent _analyticsEvent = findEventHandler(_context);
        if (_analyticsEvent != null) {
            _analyticsEvent.onScreenChangeEvent(eventName, eventValue);
        }
    }

    public void userEvent(Context _context, String eventName, String eventValue) {
        BaseAnalyticsEvent _baseAnalyticsEvent = findEventHandler(_context);
        if (_baseAnalyticsEvent != null) {
            _baseAnalyticsEvent.onUserEvent(eventName, eventValue);
        }
    }


}
