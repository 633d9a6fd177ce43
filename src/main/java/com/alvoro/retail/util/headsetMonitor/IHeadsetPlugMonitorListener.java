/*
 * Callback that HeadsetPlugMonitor invokes each time the headset or Bluetooth connection state
 * updates.
 */
package com.alvoro.retail.util.headsetMonitor;

public interface IHeadsetPlugMonitorListener {
    void onChangedHeadsetPlugStatus();
}
