package com.samsung.sea.retail.analytics.library;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import unnamed.DurationCalculator;

/**
 * Session summary that merges consecutive events on one screen into ScreenViews. From those it
 * builds the path, the journey text and the in-app duration.
 */
@Keep
public class SessionInfo {

    @Expose
    public final String version;

    @Expose
    public long id;
    @Expose
    public final String startTime, endTime;
    @Expose
    public final long duration, actualDuration;
    @Expose
    public String shopperId;

    @Expose
    public final Object[] events;
    @Expose
    public final String sessionPath;
    @Expose
    public final String sessionJourney;
    @Expose
    public final ScreenView[] screenView;

    /**
     * *
     * Creates a session object
     *
     * @param id Session id. Default value is -1
     * @param startTime start time used to calculate the duration
     * @param endTime end time used to calculate the duration
     * @param events a list of screen events
     */
    public SessionInfo(int id, final String startTime, final String endTime, final ScreenEvent[] events) {
        version = ReportInfo.SCHEMA_VERSION;
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = DurationCalculator.calculate(this.startTime, this.endTime);
        this.events = events;

        String cReason = "";
        if (this.events != null) {
            ArrayList<ScreenView> screenViewList = new ArrayList<>();
            String currScreenName;
            ScreenView activeView = null;
            ScreenEvent lastScreenEvent = null;
            int screenViewId = 1;
            // Runs on the same screen sum their durations. A new view takes the type and source of
            // the event just before it, meaning what led to that screen. E.g. A(100), A(50), B(30)
            // gives views A=150 and B=30, with B carrying the second A event's type and source.
            for (ScreenEvent e : events) {
                currScreenName = e.currentScreen;
                if (activeView == null) {
                    activeView = new ScreenView(screenViewId++, currScreenName, null, null, e.duration);
                } else if (activeView.screenName.equals(currScreenName)) {
                    activeView.duration += e.duration;
                } else { // new screen
                    screenViewList.add(activeView);
                    if (lastScreenEvent != null) {    // screen added on previous iteration
                        activeView = new ScreenView(screenViewId++, currScreenName, lastScreenEvent.eventType, lastScreenEvent.eventSource, e.duration);
                    } else {
                        activeView = new ScreenView(screenViewId++, currScreenName, null, null, e.duration);
                    }
                }
                lastScreenEvent = e;
            }
            if (activeView != null) {
                screenViewList.add(activeView); // add final screen
            }
            if (lastScreenEvent != null) {
                // The closing reason comes from the last event's screen and source.
                cReason = "session ended on " + lastScreenEvent.currentScreen + " and reason is " + lastScreenEvent.eventSource;
            }
            this.screenView = screenViewList.toArray(new ScreenView[screenViewList.size()]);
        } else {
            this.screenView = new ScreenView[0];
        }

        long aDuration = this.duration;
        String pathStr = null;
        String journeyStr = "";

        // E.g. views A, then B(30) give path "A>B" and journey "user started session with A>user
        // spent 30 ms on B>" plus the reason. The first view's time is not in the journey.
        for (ScreenView sView : screenView) {
            if (pathStr == null) {
                pathStr = sView.screenName;
            } else {
                // use a delimiter
                pathStr += DELIMITER + sView.screenName;
            }

            if (journeyStr.equals("")) {
                journeyStr += "user started session with " + sView.screenName + DELIMITER;
            } else {
                journeyStr += String.format("user spent %d ms on %s", sView.duration, sView.screenName) + DELIMITER;
            }

            // Do not add duration spent outside app
            if ("outside_app".equals(sView.screenName)) {
                // Time on every outside_app view is taken out of actualDuration; duration keeps
                // the full span.
                aDuration -= sView.duration;
            }
        }

        // Null when there are no events.
        sessionPath = pathStr;
        journeyStr += cReason;
        sessionJourney = journeyStr;
        actualDuration = aDuration;
    }

    /**
     * *
     * Creates a session object
     *
     * @param startTime start time used to calculate the duration
     * @param endTime end time used to calculate the duration
     * @param events a list of screen events
     */
    public SessionInfo(final String startTime, final String endTime, final ScreenEvent[] events) {
        // The id defaults to -1.
        this(-1, startTime, endTime, events);
    }

    public static final String DELIMITER = ">";
}
