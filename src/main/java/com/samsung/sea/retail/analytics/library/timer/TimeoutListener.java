package com.samsung.sea.retail.analytics.library.timer;

/**
 * Told when a session timer runs out; id names the timer.
 */
public interface TimeoutListener {
    void onTimeout(String id);
}
