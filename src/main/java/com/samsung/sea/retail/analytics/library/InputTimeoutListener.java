package com.samsung.sea.retail.analytics.library;

/**
 * Told when no input arrived for the input timeout.
 */
public interface InputTimeoutListener {
    void onInputTimeout();
}
