/*
 * A single shared receiver whose onReceive ignores the intent's contents and only notifies the
 * listener last set. A broadcast that arrives before any listener is set is dropped.
 */
package com.alvoro.retail.util.headsetMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The one receiver HeadsetPlugMonitor registers for headset-plug and Bluetooth broadcasts. Every
 * broadcast is passed on to the single update listener.
 */
public class HeadsetPlugMonitorReceiver extends BroadcastReceiver {
    /**
     * Volatile, so the unlocked first check in getInstance never sees a half-built receiver.
     */
    private volatile static HeadsetPlugMonitorReceiver instance;

    public interface onUpdateHeadsetPluginListener {
        void onUpdateHeadsetPluginStatus();
    }

    /**
     * Volatile, so a listener set on another thread is seen by onReceive. Setting null stops
     * notifications.
     */
    private volatile onUpdateHeadsetPluginListener listener;

    public static HeadsetPlugMonitorReceiver getInstance() {
        if (instance == null) {
            synchronized (HeadsetPlugMonitorReceiver.class) {
                // Checked again under the lock, so two threads racing past the first check still
                // make only one receiver.
                if (instance == null) {
                    instance = new HeadsetPlugMonitorReceiver();
                }
            }
        }
        return instance;
    }

    public void setOnUpdateHeadsetPluginListener(onUpdateHeadsetPluginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onUpdateHeadsetPluginStatus();
        }
    }
}
