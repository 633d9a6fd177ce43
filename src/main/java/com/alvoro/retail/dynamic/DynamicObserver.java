package com.alvoro.retail.dynamic;

/**
 * DynamicObserver
 * <p>
 * Interface for those who are interested in the incoming notifications of dynamic configuration when the dynamic configuration updated.
 * </p>
 *
 */
public interface DynamicObserver {
    /**
     * Called after Dynamic.refresh() call is finished.
     */
    void updated();
}
