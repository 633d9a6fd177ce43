/*
 * Contract a Context implements to receive forwarded analytics events.
 */
package com.alvoro.retail.util.analytics;

public interface BaseAnalyticsEvent {
    void onScreenChangeEvent(String screenEvent, String action);
    void onUserEvent(String userEvent, String action);
}
