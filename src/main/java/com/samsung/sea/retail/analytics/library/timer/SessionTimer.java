package com.samsung.sea.retail.analytics.library.timer;

/**
 * A one-shot timer: register once, then start and cancel as often as needed.
 */
public interface SessionTimer {
    void register();

    /** Cancels a pending timeout, then times out after delayMs. */
    void start(long delayMs);

    /** Safe to call when nothing is pending. */
    void cancel();
}
