/*
 * Wraps a shared HomeWatcher: startWatch registers one fixed forwarding listener under this
 * object's tag, and stopWatch registers null under the same tag. The forwarding listener reads the
 * outer listener from a volatile field on every press, so setOnHomePressedListener can swap it at
 * any time without re-registering.
 */
package com.alvoro.retail.util;

import android.content.Context;

import com.samsung.sea.retail.analytics.library.HomeWatcher;

/**
 * Tells its listener about home-key presses (and recent-apps presses as long presses) between
 * startWatch and stopWatch. It listens through the shared HomeWatcher under its own tag.
 */
public class HomeKeyWatcher {

    public interface OnHomePressedListener {
        void onHomePressed();
        void onHomeLongPressed();
    }

    private final HomeWatcher homeWatcher;
    /**
     * Class name plus this object's identity hash in hex, for example "HomeKeyWatcher@1b6d3586".
     */
    private final String tag = "HomeKeyWatcher@" + Integer.toHexString(System.identityHashCode(this));
    private volatile OnHomePressedListener listener;

    /**
     * Created once per watcher, so each startWatch hands HomeWatcher the same object; presses
     * arriving while no outer listener is set are dropped.
     */
    private final HomeWatcher.HomeListener homeListener = new HomeWatcher.HomeListener() {
        @Override
        public void onHome() {
            if (listener != null) {
                listener.onHomePressed();
            }
        }

        @Override
        public void onRecentApps() {
            if (listener != null) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeKeyWatcher(Context context) {
        homeWatcher = HomeWatcher.getInstance(context);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        homeWatcher.setListener(tag, homeListener);
    }

    public void stopWatch() {
        homeWatcher.setListener(tag, null);
    }
}
