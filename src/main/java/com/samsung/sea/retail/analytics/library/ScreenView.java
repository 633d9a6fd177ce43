package com.samsung.sea.retail.analytics.library;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;

/**
 * One stay on a screen within a session: consecutive events on that screen summed.
 */
@Keep
public class ScreenView {
    @Expose
    public int id;
    @Expose
    public String screenName;
    @Expose
    public String eventType;
    @Expose
    public String eventSource;
    @Expose
    public long duration;

    public ScreenView(int id, String screenName, String eventType, String eventSource, long duration) {
        this.id = id;
        this.screenName = screenName;
        this.eventType = eventType;
        this.eventSource = eventSource;
        this.duration = duration;
    }
}
