/*
 * Calls a listener repeatedly at a fixed interval by posting one delayed message to itself and
 * posting it again each time it arrives. The callbacks run on the thread of the Looper this
 * handler was created on.
 */
package com.alvoro.retail.util;

import android.os.Handler;
import android.os.Message;

public class RefreshHandler extends Handler
{
    /**
     * The only message this handler uses; start removes any pending copy first, so at most one
     * copy is queued.
     */
    private final static int MESSAGE_REFRESH = 1013;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private volatile int delay = 100;
    private volatile OnRefreshListener refreshListener;

    public void setDelay(int delay){
        this.delay = delay;
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
    }

    public void start(){// start refreshing
        removeMessages(MESSAGE_REFRESH);
        sendMessageDelayed(obtainMessage(MESSAGE_REFRESH), delay);
    }
    public void stop(){  // stop refreshing
        removeMessages(MESSAGE_REFRESH);
    }

    public boolean isStarted() {
        return hasMessages(MESSAGE_REFRESH);
    }

    @Override
    public void handleMessage(Message msg) {
        // The next tick is scheduled before the callback runs, so calling stop from onRefresh
        // cancels it and isStarted reports true during the callback; a new delay takes effect from
        // the next scheduling.
        sendMessageDelayed(obtainMessage(MESSAGE_REFRESH), delay);

        // do refresh data
        if (refreshListener!=null) {
            refreshListener.onRefresh();
        }
    }
}
