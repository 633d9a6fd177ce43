/*
 * Holds one event for the Amazon analytics path: an event name, string attributes and numeric
 * metrics, all readable and replaceable through getters and setters.
 */
package com.alvoro.retail.analytics.model;

import java.util.Map;

public class AmazonAnalyticsModel {
    private String eventName;
    private Map<String, String> attributes;
    private Map<String, Double> metrics;

    /**
     *
     * @param eventName That value shows in "Event name" element.
     * @param attributes For entering attribute info.
     * @param metrics storing metrics data.
     */
    public AmazonAnalyticsModel(String eventName, Map<String, String> attributes, Map<String, Double> metrics) {
        // The maps are stored by reference, so later changes the caller makes to them also appear
        // in this model.
        this.eventName = eventName;
        this.attributes = attributes;
        this.metrics = metrics;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Map<String, Double> getMetrics() {
        return metrics;
    }

    public void setMetrics(Map<String, Double> metrics) {
        this.metrics = metrics;
    }
}
