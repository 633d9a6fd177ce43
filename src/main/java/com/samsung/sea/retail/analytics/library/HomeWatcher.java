/*
 * Listens for the system close-dialogs broadcast and tells tagged listeners when its reason is the
 * home key or recent apps. setListener adds or removes a listener by tag, registers the receiver
 * when a listener is added and unregisters it once none remain. The receiver copies the listeners
 * under the instance lock and calls them outside it.
 */
package com.samsung.sea.retail.analytics.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class HomeWatcher {

	private Context context;
	private IntentFilter filter;
	private boolean registered;
	/**
	 * Keyed by tag, so adding a listener under an existing tag replaces the old one.
	 */
	private Map<String, HomeListener> listeners;
	private static HomeWatcher instance = null;
	private final String reasonKey = "reason";
	private final String globalActionsKey = "globalactions";
	private final String recentAppsKey = "recentapps";
	private final String homeKey = "homekey";

	private HomeWatcher(Context mcontext) {
		this.context = mcontext;
		listeners = new HashMap<>();
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public static synchronized HomeWatcher getInstance(Context mcontext) {
		if (instance == null) {
			// The application context is used because the receiver stays registered on it for the
			// singleton's lifetime.
			instance = new HomeWatcher(mcontext.getApplicationContext());
		}
		return instance;
	}

	private void notifyHome(HomeListener[] mlisteners) {
		for (HomeListener homeListener : mlisteners) {
			homeListener.onHome();
		}
	}

	private void notifyRecentApps(HomeListener[] mlisteners) {
		for (HomeListener homeListener : mlisteners) {
			homeListener.onRecentApps();
		}
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		public void onReceive(Context ctx, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				// Broadcasts without a reason are ignored, and reasons other than home key and
				// recent apps reach no listener.
				if (reason == null) {
					return;
				}
				LogUtils.debug("HomeWatcher", "reason:" + reason + " , extras: " + intent.getExtras().toString());
				Collection<HomeListener> cl = listeners.values();
				if (cl != null) {
					HomeListener[] mlisteners;
					synchronized (HomeWatcher.this) {
						// The snapshot is taken under the same lock as setListener, so callbacks
						// run over a stable array and may themselves call setListener.
						mlisteners = cl.toArray(new HomeListener[cl.size()]);
					}

					if (reason.equals(homeKey)) {
						notifyHome(mlisteners);
					} else if (reason.equals(recentAppsKey)) {
						notifyRecentApps(mlisteners);
					}
				}
			}
		}
	};

	/**
	 * Registers if not registered already.
	 */
	public synchronized void register() {
		if (registered || listeners.size() == 0) {
			// Cannot have duplicate receivers so exit if already registered and if
			// no one wants the home events.
			return;
		}
		try {
			// BroadcastReceiver to automatically notify viewers when the Home button is pressed.
			registered = true;
			context.registerReceiver(receiver, filter);
		} catch (Exception ex) {
			LogUtils.error("HomeWatcher", "Exception: " + ex);
		}
	}

	public synchronized void setListener(String tag, HomeListener mlistener) {
		// A null listener removes the tag, and the receiver is unregistered only once the map is
		// empty.
		if (mlistener == null) {
			listeners.remove(tag);
			unregister();
		} else {
			listeners.put(tag, mlistener);
			register();
		}
	}

	/**
	 * Unregisters if currently registered and nobody is listening for
	 * Home notifications.
	 */
	public synchronized void unregister() {
		if (registered && listeners.size() <= 0) {
			try {
				registered = false;
				context.unregisterReceiver(receiver);
			} catch (Exception ex) {
				LogUtils.error("HomeWatcher", "Exception: " + ex);
			}
		}
	}

	/**
	 * Each registered listener gets the callback that matches the broadcast reason.
	 */
	public interface HomeListener {
		void onHome();
		void onRecentApps();
	}
}
