package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.samsung.sea.retail.analytics.library.Constants;
import com.samsung.sea.retail.analytics.library.JsonUtil;
import com.samsung.sea.retail.analytics.library.ScreenEvent;
import com.samsung.sea.retail.analytics.library.SessionInfo;
import com.samsung.sea.retail.analytics.library.database.SessionTable;
import com.samsung.sta.mi.client.RtpServiceClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Thread that records the analytics session from AnalyticsHandler's messages: 1 starts a session,
 * 5 adds an event (resuming a paused session), 3 ends it and 6 sets the last event's extras.
 * Each event gets the time spent on its screen since the event before; time between a pause and
 * the resume counts as "outside_app". An end pauses the session;
 * a second end, or Constants.defaultTimeout without a resume, finishes it: the SessionInfo is saved
 * in the SessionTable and sent to the upload service.
 */
public class SessionTracker extends HandlerThread {
    private static final String TAG = SessionTracker.class.getSimpleName();
    public static final int MSG_START = 1, MSG_END = 3, MSG_EVENT = 5, MSG_EXTRAS = 6;
    private static final int MSG_FINISH = 7;

    private final Context context;
    private Handler handler;
    // Set when a message is posted, so callers see the new state at once.
    private volatile boolean active, paused;

    // Used on this thread only.
    private final List<ScreenEvent> events = new ArrayList<>();
    private String startTime, endTime, currentScreen;
    private long lastTime;

    public SessionTracker(String name, Context context) {
        super(name);
        this.context = context;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                    // An end that finds the session paused finishes it.
                    msg.arg1 = onPost(msg.what) ? 1 : 0;
                    return super.sendMessageAtTime(msg, uptimeMillis);
                }

                @Override
                public void handleMessage(Message msg) {
                    onMessage(msg);
                }
            };
            // Binds the upload service ahead of the first report.
            RtpServiceClient.getInstance(context);
        }
        return handler;
    }

    public boolean isSessionActive() {
        return active;
    }

    public boolean isSessionPaused() {
        return paused;
    }

    private synchronized boolean onPost(int what) {
        if (what == MSG_START) {
            active = true;
            paused = false;
        } else if (what == MSG_EVENT && active) {
            paused = false;
        } else if (what == MSG_END && active) {
            if (paused) {
                active = paused = false;
                return true;
            }
            paused = true;
        }
        return false;
    }

    private void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_START: {
                ScreenEvent event = msg.getData().getParcelable("analytics_event");
                events.clear();
                endTime = null;
                startTime = TimeFormatter.getUtcTimestamp(event.timestamp);
                lastTime = event.timestamp;
                event.duration = 0;
                events.add(event);
                currentScreen = event.nextScreen;
                handler.removeMessages(MSG_FINISH);
                break;
            }
            case MSG_EVENT:
                if (startTime != null) {
                    handler.removeMessages(MSG_FINISH);
                    add((ScreenEvent) msg.getData().getParcelable("analytics_event"));
                }
                break;
            case MSG_END:
                if (startTime != null) {
                    ScreenEvent event = msg.getData().getParcelable("analytics_event");
                    if (endTime == null) {
                        add(event);
                        endTime = TimeFormatter.getUtcTimestamp(event.timestamp);
                    }
                    handler.removeMessages(MSG_FINISH);
                    if (msg.arg1 == 1) {
                        finish();
                    } else {
                        long left = event.timestamp + Constants.defaultTimeout - TimeFormatter.now();
                        handler.sendEmptyMessageDelayed(MSG_FINISH, Math.max(0, left));
                    }
                }
                break;
            case MSG_FINISH:
                synchronized (this) {
                    if (!paused) {
                        return;
                    }
                    active = paused = false;
                }
                finish();
                break;
            case MSG_EXTRAS:
                if (startTime != null && !events.isEmpty()) {
                    events.get(events.size() - 1).extras = msg.getData().getString("analytics_event_extras");
                }
                break;
        }
    }

    private void add(ScreenEvent event) {
        if (event.currentScreen == null && endTime != null) {
            // resumed: the time since the pause was spent outside the app
            event.currentScreen = "outside_app";
        } else if (event.currentScreen == null) {
            event.currentScreen = currentScreen;
        }
        event.duration = event.timestamp - lastTime;
        lastTime = event.timestamp;
        events.add(event);
        if (event.nextScreen != null) {
            currentScreen = event.nextScreen;
        }
        // A resumed session goes on to its next end.
        endTime = null;
    }

    private void finish() {
        SessionInfo info = new SessionInfo(startTime, endTime, events.toArray(new ScreenEvent[0]));
        startTime = endTime = null;
        events.clear();

        long id = SessionTable.getInstance(context).insert(info);
        if (id > 0) {
            info.id = id;
        }
        String json = JsonUtil.toJson(info);
        if (json != null) {
            boolean sent = RtpServiceClient.getInstance(context).send(json.getBytes(StandardCharsets.UTF_8), String.valueOf(info.id));
            Log.d(TAG, "session " + info.id + " " + info.sessionPath + (sent ? " sent" : " not sent"));
        }
    }
}
