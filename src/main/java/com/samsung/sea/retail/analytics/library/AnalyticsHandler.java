/*
 * Keeps one process-wide analytics controller that turns app calls into screen events and posts
 * them as messages to the handler obtained from a SessionTracker. addEvent starts, resumes or
 * extends a session, endSession closes it, and an input timer can end it through
 * inputTimeoutListener. A foreground listener reacts to the app leaving or returning, and two
 * BroadcastTimers either delay the end of a session or replay the last event. The fields
 * currentEvent, pendingEvent, currentScreen and the one-shot extras are shared by all these paths,
 * most of which run under the instance lock.
 */
package com.samsung.sea.retail.analytics.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.util.Log;

import com.samsung.sea.retail.analytics.library.timer.BroadcastTimer;
import com.samsung.sea.retail.analytics.library.timer.SessionTimer;
import com.samsung.sea.retail.analytics.library.timer.TimeoutListener;
import com.samsung.sta.mi.retailagent.experience.DataShare;

import unnamed.InputTimer;
import unnamed.SessionTracker;

public class AnalyticsHandler {
    private static final String logTag = AnalyticsHandler.class.getSimpleName();
    /**
     * Created lazily by getInstance and never reassigned afterwards.
     */
    private static AnalyticsHandler instance = null;
    private final Context context;

    private final SessionTracker sessionTracker;
    private final InputTimer inputTimer;

    /**
     * Bit mask of Constants.FLAG_* values; it can be changed only through setFlags while no
     * session is active, and it is tested with isFlagSet.
     */
    private int flags;
    private final Handler handler;
    /**
     * Holds the event saved by endSessionInternal so that onForeground can replay it;
     * postEventMessage clears it on every post.
     */
    private ScreenEvent pendingEvent = null;
    /**
     * Latest event started or added; it is kept even when addScreenEvent holds the event back in
     * the background.
     */
    private ScreenEvent currentEvent = null;
    /**
     * Next screen of the last posted event; onBackground compares it with "outside_app" so that a
     * second background move posts no second exit event.
     */
    private String currentScreen = null;
    private boolean inForeground = true;
    /**
     * Starting screen of the next session: setSessionParams sets it, each addEventInternal call
     * overwrites it with the event name, and "unknown_event" is used when it is null.
     */
    private String sessionEventName = null;
    /**
     * Source given to endSession, reused as the source of the outside_app exit event on a later
     * background move; addEventInternal clears it.
     */
    private String endSource = null;
    /**
     * Extras used when a caller passes none; addEventInternal and the background exit event clear
     * them, while session ends read them without clearing.
     */
    private String nextScreenExtras = null;

    // Event sources
    public enum EVENT_SOURCE {
        @Keep ES_UNKNOWN("unknown_source"),
        @Keep ES_LOST_FOCUS("lost_focus"),
        @Keep ES_USER_LAUNCH("user_launch"),
        @Keep ES_PROXIMITY_DETECTION("proximity_detection"),
        @Keep ES_TAP("tap"),
        @Keep ES_KEYBOARD("keyboard"),
        @Keep ES_SWIPE("swipe"),
        @Keep ES_SWIPE_LEFT("swipe_left"),
        @Keep ES_SWIPE_RIGHT("swipe_right"),
        @Keep ES_SWIPE_UP("swipe_up"),
        @Keep ES_SWIPE_DOWN("swipe_down"),
        @Keep ES_MENU("menu"),
        @Keep ES_BACKKEY("backkey"),
        @Keep ES_HOMEKEY("homekey"),
        @Keep ES_INPUT_TIMEOUT("input_timeout"),
        @Keep ES_TIMEOUT("timeout");

        private final String label;

        EVENT_SOURCE(final String label) {
            this.label = label;
        }

        /**
         * The label, not the constant name, is the string written into ScreenEvent as the event
         * source.
         */
        public String toString() {
            return label;
        }
    }

    // Event Types
    public enum EVENT_TYPE {
        @Keep ET_UNKNOWN("unknown_event"),
        @Keep ET_AUTO("auto"),
        @Keep ET_SCREEN_EVENT("screen_event"),
        @Keep ET_USER_INTERACTION("user_interaction"),
        @Keep ET_ROTATION("rotation"),
        @Keep ET_CHAPTER_INTERACTION("chapter_interaction"),
        @Keep ET_GAZE("gaze"),
        @Keep ET_EXITAPP("app_exit");

        private final String label;

        EVENT_TYPE(final String label) {
            this.label = label;
        }

        /**
         * The label is the string written into ScreenEvent as the event type.
         */
        public String toString() {
            return label;
        }
    }

    private final ForegroundObserver.ForegroundListener foregroundListener = new ForegroundObserver.ForegroundListener() {
        @Override
        public void onForeground() {
            LogUtils.debug(logTag, "App is in foreground");
            // Acts only on a real background-to-foreground move, so repeated foreground callbacks
            // do nothing.
            if (!inForeground) {
                inForeground = true;
                // FLAG_STOP_WHEN_BG is 0x3, so both bits must be set: flags 0x1 gives 0x1 & 0x3 =
                // 0x1, which is false. Cancelling here stops an end-session timer started on
                // background.
                if (isFlagSet(Constants.FLAG_STOP_WHEN_BG)) {
                    cancelTimers();
                }
                if (isFlagSet(Constants.FLAG_LOG_WHEN_BG)) {
                    synchronized (AnalyticsHandler.this) {
                        // The event that was current when the session last ended becomes
                        // currentEvent again, and the resume timer posts it later.
                        if (pendingEvent != null) {
                            currentEvent = pendingEvent;
                            startResumeSessionTimer();
                        }
                    }
                }
            }
        }

        @Override
        public void onBackground() {
            LogUtils.debug(logTag, "App is in background");
            inForeground = false;

            // The exit is recorded as a move to "outside_app" with the endSession source, or
            // "unknown_source" when there is none.
            if (isSessionActive() && isFlagSet(Constants.FLAG_LOG_WHEN_BG)) {
                if (!"outside_app".equals(currentScreen)) {
                    sendScreenEvent(new ScreenEvent("outside_app", "app_exit", endSource != null ? endSource : "unknown_source", nextScreenExtras));
                    nextScreenExtras = null;
                }

                // A paused session ends at once with lost_focus; an unpaused one ends only with
                // FLAG_STOP_WHEN_BG, after the end-session timer, which onForeground cancels if
                // the app returns first.
                boolean paused = isSessionPaused();
                if (paused || isFlagSet(Constants.FLAG_STOP_WHEN_BG)) {
                    if (paused) {
                        endSessionInternal(EVENT_SOURCE.ES_LOST_FOCUS, null);
                    } else {
                        startEndSessionTimer();
                    }
                }
            }
        }
    };

    /**
     * Attached to the input timer while a session runs; when it fires, the session ends with
     * input_timeout.
     */
    private final InputTimeoutListener inputTimeoutListener = new InputTimeoutListener() {
        @Override
        public void onInputTimeout() {
            LogUtils.debug(logTag, "onInputTimeout()");
            endSessionInternal(EVENT_SOURCE.ES_INPUT_TIMEOUT, null);
        }
    };

    /**
     * Each start of one timer cancels the other, and postEventMessage cancels both, so a delayed
     * end or replay cannot follow a newer event.
     */
    private SessionTimer endSessionTimer = null, resumeSessionTimer = null;
    private final TimeoutListener endSessionListener = new TimeoutListener() {
        @Override
        public void onTimeout(String id) {
            LogUtils.debug(logTag, "EST timeout");
            // Goes through endSession, so endSource becomes lost_focus.
            endSession(EVENT_SOURCE.ES_LOST_FOCUS);
        }
    };

    private final TimeoutListener resumeSessionListener = new TimeoutListener() {
        @Override
        public void onTimeout(String id) {
            LogUtils.debug(logTag, "RST timeout");
            // Posts the event restored by onForeground; posting also clears pendingEvent.
            synchronized (AnalyticsHandler.this) {
                if (currentEvent != null)
                    sendScreenEvent(currentEvent);
            }
        }
    };

    @Keep
    private AnalyticsHandler(Context context) {
        Log.i(logTag, "AnalyticsHandler " + "(" + Constants.VERSION + ")");

        this.context = context;
        // The tracker is started before its handler is read; that handler then carries every
        // start, event, end and extras message.
        sessionTracker = new SessionTracker(logTag, this.context);
        sessionTracker.start();

        inputTimer = InputTimer.getInstance(this.context);
        inputTimer.start();

        handler = sessionTracker.getHandler();

        ForegroundObserver.getInstance(this.context).addListener(foregroundListener);

        endSessionTimer = new BroadcastTimer(this.context,
                "com.samsung.sea.retail.analytics.ACTION_END_SESSION", endSessionListener);
        endSessionTimer.register();

        resumeSessionTimer = new BroadcastTimer(this.context,
                "com.samsung.sea.retail.analytics.ACTION_RESUME_SESSION", resumeSessionListener);
        resumeSessionTimer.register();
    }

    /**
     * Common path for start, event and end messages: it wraps the event in a Bundle under
     * "analytics_event", records the event's next screen when it has one, and clears pendingEvent.
     */
    private void postEventMessage(int what, ScreenEvent event) {
        cancelTimers();

        final Message msg = handler.obtainMessage(what);
        final Bundle bd = new Bundle();
        bd.putParcelable("analytics_event", event);
        msg.setData(bd);
        handler.sendMessage(msg);

        if (event.nextScreen != null) {
            currentScreen = event.nextScreen;
        }

        pendingEvent = null;
    }

    /**
     * Missing permissions are only logged; construction goes on either way.
     */
    private static void checkPermissions(Context context) {
        if (!hasPermission(context, "com.samsung.sea.retailagent.permission.STORE_INFO")) {
            LogUtils.error(logTag, "com.samsung.sea.retailagent.permission.STORE_INFO is missing from manifest");
        }
        if (!hasPermission(context, "com.samsung.sea.retailagent.rtp.permission.KINESIS")) {
            LogUtils.error(logTag, "com.samsung.sea.retailagent.rtp.permission.KINESIS is missing from manifest");
        }
    }

    private static boolean hasPermission(Context context, String permission) {
        return (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * *
     * Cancel all active timer
     */
    private void cancelTimers() {
        LogUtils.debug(logTag, "cancel timer");
        endSessionTimer.cancel();
        resumeSessionTimer.cancel();
    }

    /**
     * *
     * Post a screen event to the session handler.
     *
     */
    private void sendScreenEvent(final ScreenEvent event) {
        // With no handler the event is logged and dropped.
        if (handler == null) {
            LogUtils.error(logTag, "Handler is null");
        } else {
            postEventMessage(SessionTracker.MSG_EVENT, event);
        }
    }

    private void startEndSessionTimer() {
        resumeSessionTimer.cancel();
        endSessionTimer.start(500L);
    }

    private void startResumeSessionTimer() {
        endSessionTimer.cancel();
        resumeSessionTimer.start(500L);
    }

    @Keep
    public synchronized static AnalyticsHandler getInstance(Context mContext) {
        if (instance == null) {
            checkPermissions(mContext);
            instance = new AnalyticsHandler(mContext.getApplicationContext());
        }
        return instance;
    }

    @Keep
    public synchronized boolean isSessionActive() {
        return sessionTracker.isSessionActive();
    }

    @Keep
    public synchronized boolean isSessionPaused() {
        return sessionTracker.isSessionPaused();
    }

    /** Attempts to add an event; starts or resumes the session when needed.
     * @return result code ; RESULT_SESSION_X - see Constants.java
     */
    synchronized int addEventInternal(final String eventName, final EVENT_TYPE eventType,
                                      final EVENT_SOURCE eventSource, final String extras) {
        // With a paused session it posts a session_resume event and reattaches the input listener,
        // with a running one a plain event, and with none it starts a session from
        // sessionEventName to eventName. For example, setSessionParams("home") then
        // addEvent("menu") starts home to menu and returns RESULT_SESSION_STARTED; a later
        // addEvent("detail") returns RESULT_EVENT_ADDED.
        int result;

        if (isSessionActive()) {
            // Caller extras win, and nextScreenExtras fills in only when extras is null; the start
            // branch below passes extras without this fallback.
            String mExtras = ((extras == null) && (nextScreenExtras != null)) ? nextScreenExtras : extras;
            if (isSessionPaused()) {
                inputTimer.setListener(inputTimeoutListener);
                addScreenEvent(new ScreenEvent(null, eventName, "session_resume",
                        eventSource.toString(), mExtras));
                result = Constants.RESULT_SESSION_RESUMED;
            } else {
                addScreenEvent(new ScreenEvent(eventName, eventType.toString(),
                        eventSource.toString(), mExtras));
                result = Constants.RESULT_EVENT_ADDED;
            }
        } else {
            if (sessionEventName == null)
                sessionEventName = "unknown_event";
            startSessionInternal(sessionEventName, eventName, eventSource.toString(), extras);
            result = Constants.RESULT_SESSION_STARTED;
        }

        // Whatever branch ran, the event name becomes the next session's starting screen, and the
        // one-shot extras and end source are cleared.
        sessionEventName = eventName;
        nextScreenExtras = null;
        endSource = null;
        return result;
    }

    /** Attempts to end a session.
     */
    synchronized void endSessionInternal(final EVENT_SOURCE eventSource, final String extras) {
        // Does not check for an active session; an end message is posted regardless.
        if (handler == null) {
            LogUtils.error(logTag, "Handler is null");
            return;
        }

        String mExtras = ((extras == null) && (nextScreenExtras != null)) ? nextScreenExtras : extras;
        postEventMessage(SessionTracker.MSG_END, new ScreenEvent(null, "session_ended",
                        eventSource.toString(), mExtras)
        );

        inputTimer.setListener(null);
        inputTimer.stopTimer();

        // Must follow postEventMessage, which sets pendingEvent to null; in the other order the
        // saved event would be lost and onForeground would have nothing to replay.
        pendingEvent = currentEvent;
        currentEvent = null;
    }

    /** Adds a screen event to the running session */
    synchronized void addScreenEvent(final ScreenEvent parsedEvent) {
        if (handler == null) {
            LogUtils.error(logTag, "Handler is null");
            return;
        }

        // A null or empty event throws, but only after the null-handler check, which returns
        // quietly.
        if ((parsedEvent == null) || (parsedEvent.isNull())) {
            throw new IllegalArgumentException("Screen Event cannot be null");
        }

        // Every accepted event restarts the input timer and becomes currentEvent, even when it is
        // not posted.
        inputTimer.resetTimer();
        currentEvent = parsedEvent;

        // With FLAG_LOG_WHEN_BG in the background the event is only logged; it stays as
        // currentEvent for a later session end to save.
        if (isFlagSet(Constants.FLAG_LOG_WHEN_BG) && !inForeground) {
            LogUtils.info(logTag, "event to added when in FG: " + parsedEvent.toString() );
        } else
            sendScreenEvent(parsedEvent);
    }

    /** Start session internally
     */
    synchronized void startSessionInternal(final String startingScreen, final String nextScreen,
                                           final String eventSource, final String extras) {
        if (handler == null) {
            LogUtils.error(logTag, "Handler is null");
            return;
        } else if (startingScreen == null) {
            throw new IllegalArgumentException("current screen cannot be null");
        }

        final ScreenEvent startEvent = new ScreenEvent(startingScreen, nextScreen, "session_started",
                                                        eventSource, extras);
        currentEvent = startEvent;
        // Starting a session marks the app as being in the foreground, whatever the observer last
        // reported.
        inForeground = true;
        postEventMessage(SessionTracker.MSG_START, startEvent);
        // The input timer is attached and started only after the start message has been posted.
        inputTimer.setListener(inputTimeoutListener);
        inputTimer.startTimer();
    }

    /**
     * *
     * Adds an event, starting or resuming the session when needed.
     *
     * @param eventType
     * @param source
     * @return result code - see Constants.java
     */
    @Keep
    public synchronized int addEvent(final String eventName, final EVENT_TYPE eventType, final EVENT_SOURCE source) {
        return addEventInternal(eventName, eventType, source, null);
    }

    /**
     * *
     * Ends only the current session.
     */
    @Keep
    public synchronized void endSession(final EVENT_SOURCE source) {
        // Recorded so that a later background move labels the exit event with this source.
        endSource = source.toString();
        endSessionInternal(source, null);
    }

    /**
     * Each getter asks DataShare on every call; nothing is cached here.
     */
    @Keep
    public String getCarrier() {
        return DataShare.getInstance(context).getCarrier();
    }

    @Keep
    public String getDeviceType() {
        return DataShare.getInstance(context).deviceType();
    }

    @Keep
    public String getStoreId() {
        return DataShare.getInstance(context).storeId();
    }

    @Keep
    public String getGBM() {
        return DataShare.getInstance(context).gbm();
    }

    @Keep
    public String getDeviceId() {
        return DataShare.getInstance(context).getDeviceId();
    }

    @Keep
    public String getSubsidiary() {
        return DataShare.getInstance(context).subsidiary();
    }

    @Keep
    public String getRegion() {
        return DataShare.getInstance(context).region();
    }

    @Keep
    public String getChannel() {
        return DataShare.getInstance(context).channel();
    }

    @Keep
    public String getSubChannel() {
        return DataShare.getInstance(context).subChannel();
    }

    @Keep
    public String getSubsidiaryId() {
        return DataShare.getInstance(context).subsidiaryId();
    }

    @Keep
    public String getRegionId() {
        return DataShare.getInstance(context).regionId();
    }

    @Keep
    public String getChannelId() {
        return DataShare.getInstance(context).channelId();
    }

    @Keep
    public String getSubChannelId() {
        return DataShare.getInstance(context).subChannelId();
    }

    @Keep
    public synchronized void setSessionParams(final String eventName) {
        // Takes effect at the next session start, unless an addEvent call overwrites it first.
        this.sessionEventName = eventName;
    }

    @Keep
    public void setFlags(final int flags) {
        // A running session keeps the background behaviour that was set when it started.
        if (sessionTracker.isSessionActive()) {
            throw new IllegalStateException("Cannot set flags when session is in progress");
        } else {
            this.flags = flags;
        }
    }

    private boolean isFlagSet(final int flag) {
        // True only when every bit of flag is set: flags 0x3 passes both FLAG_LOG_WHEN_BG (0x1)
        // and FLAG_STOP_WHEN_BG (0x3).
        return ((flags & flag) == flag);
    }

    @Keep
    public synchronized void setNextScreenExtras(final String extras) {
        this.nextScreenExtras = extras;
    }

    @Keep
    public synchronized void resetInputTimer() {
        LogUtils.debug(logTag, "Input timer will be restarted");
        inputTimer.resetTimer();
    }

    @Keep
    public synchronized void updateCurrentScreenExtras(final String extras) {
        // Sends only the extras string under "analytics_event_extras"; unlike event posts it
        // neither cancels timers nor changes currentScreen.
        final Message msg = handler.obtainMessage(SessionTracker.MSG_EXTRAS);
        final Bundle bd = new Bundle();
        bd.putString("analytics_event_extras", extras);
        msg.setData(bd);
        handler.sendMessage(msg);
    }

    @Keep
    public boolean testMode() {
        return DataShare.getInstance(context).testMode();
    }
}
