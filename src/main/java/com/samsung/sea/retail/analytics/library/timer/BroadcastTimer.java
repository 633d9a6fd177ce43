/*
 * Runs a one-shot timeout on the main looper. start posts a delayed runnable that broadcasts the
 * action to this app's package only, and the receiver registered for that action passes the action
 * to the listener as the timer id. register must run before a timeout fires, or the broadcast
 * finds no receiver. start and cancel share one runnable, so at most one timeout is pending per
 * timer.
 */
package com.samsung.sea.retail.analytics.library.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Timer that sends its action to the app itself when it runs out; the receiver registered for that
 * action tells the listener.
 */
public class BroadcastTimer implements SessionTimer {
    private final Context context;
    private final String action;
    private final TimeoutListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean registered;

    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            listener.onTimeout(action);
        }
    };

    public BroadcastTimer(Context context, String action, TimeoutListener listener) {
        this.context = context;
        this.action = action;
        this.listener = listener;
    }

    @Override
    public synchronized void register() {
        // Repeat calls return here, so the receiver is registered only once.
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13 and later want an export flag; not exported means other apps cannot
            // trigger this receiver.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    @Override
    public void start(long delayMs) {
        // Dropping the pending post first makes start a restart: start(5000), then start(3000) one
        // second later, fires once, four seconds after the first call.
        cancel();
        handler.postDelayed(fire, delayMs);
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(fire);
    }
}
