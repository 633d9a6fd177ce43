/*
 * Notifies registered listeners whenever the wired headset or Bluetooth connection state may have
 * changed. The singleton's constructor hooks into the shared HeadsetPlugMonitorReceiver, so each
 * receiver update triggers notifyListeners. startMonitor registers that receiver with a Context
 * for headset-plug, Bluetooth ACL connect and disconnect, and adapter state broadcasts, and
 * stopMonitor unregisters it. Listeners are held weakly, so one no longer referenced elsewhere
 * drops out even without removeListener.
 */
package com.alvoro.retail.util.headsetMonitor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class HeadsetPlugMonitor {
    private final static String logTag = HeadsetPlugMonitor.class.getSimpleName();
    private volatile static HeadsetPlugMonitor instance;
    public static HeadsetPlugMonitor getInstance() {
        if (instance == null) {
            synchronized (HeadsetPlugMonitor.class) {
                if (instance == null) {
                    instance = new HeadsetPlugMonitor();
                }
            }
        }
        return instance;
    }

    private HeadsetPlugMonitor() {
        // This runs once, when the singleton is first created, so receiver updates reach
        // notifyListeners from then on.
        HeadsetPlugMonitorReceiver.getInstance().setOnUpdateHeadsetPluginListener(new HeadsetPlugMonitorReceiver.onUpdateHeadsetPluginListener() {
            @Override
            public void onUpdateHeadsetPluginStatus() {
                notifyListeners();
            }
        });
    }

    public boolean startMonitor(Context _context) {
        boolean result = false;
        if (_context != null) {
            HeadsetPlugMonitorReceiver headsetPlugMonitorReceiver = HeadsetPlugMonitorReceiver.getInstance();
            if (headsetPlugMonitorReceiver != null) {
                // Each action gets its own filter on the same receiver object, so one receiver
                // handles all four broadcasts.
                _context.registerReceiver(headsetPlugMonitorReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
                _context.registerReceiver(headsetPlugMonitorReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
                _context.registerReceiver(headsetPlugMonitorReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
                _context.registerReceiver(headsetPlugMonitorReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                result = true;
            }
        }
        return result;
    }

    public boolean stopMonitor(Context _context)
    {
        boolean result = false;
        if (_context != null) {
            HeadsetPlugMonitorReceiver headsetPlugMonitorReceiver = HeadsetPlugMonitorReceiver.getInstance();
            if (headsetPlugMonitorReceiver != null) {
                // One unregister call removes the receiver for every filter registered in
                // startMonitor. Android throws IllegalArgumentException if the receiver is not
                // registered with this Context.
                _context.unregisterReceiver(headsetPlugMonitorReceiver);
                result = true;
            }
        }
        return result;
    }

    /**
     * The set is static and backed by a WeakHashMap, so an entry disappears once its listener is
     * garbage collected.
     */
    private static Set<IHeadsetPlugMonitorListener> listeners = Collections.newSetFromMap(new WeakHashMap<IHeadsetPlugMonitorListener, Boolean>());
    public void addListener(IHeadsetPlugMonitorListener listener) {
        if (listeners != null) {
            if (listener != null) {
                if (listeners.contains(listener) == false) {
                    listeners.add(listener);
                }
            }
        }
    }
    public void removeListener(IHeadsetPlugMonitorListener listener) {
        if (listeners != null) {
            if (listener != null) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                }
            }
        }
    }

    private void notifyListeners() {
        // Each live listener is called once per receiver update, in no defined order, because the
        // set is hash-based.
        for (IHeadsetPlugMonitorListener _listener : listeners) {
            _listener.onChangedHeadsetPlugStatus();
        }
    }
}
