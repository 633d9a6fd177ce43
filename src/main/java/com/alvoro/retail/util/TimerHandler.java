/*
 * Runs a listener once after a delay on the Handler's looper thread, using one message code so
 * that a new start replaces any pending timeout.
 */
package com.alvoro.retail.util;

import android.os.Handler;
import android.os.Message;

public class TimerHandler extends Handler {

	private volatile OnTimeoutListener listener;
	private volatile int timeoutMillis = 1000;
	
	public interface OnTimeoutListener {
		void onTimeout();
	}
	
	public void setTimeout(int milliseconds) {
		this.timeoutMillis = milliseconds;
	}
	
	public void setOnTimeoutListener(OnTimeoutListener listener) {
		this.listener = listener;
	}
	
	public void start(int milliseconds) {
		this.timeoutMillis = milliseconds;
		start();
	}
	
	public void start() {
		// Clears the pending message first, so repeated starts push the timeout back instead of
		// firing twice.
		removeMessages(1004);
		sendMessageDelayed(obtainMessage(1004), timeoutMillis);
	}
	
	public void stop() {
		removeMessages(1004);
	}
	
	public void reset(int milliseconds) {
		stop();
		start(milliseconds);
	}
	
	@Override
	public void handleMessage(Message message) {
		if (listener != null) {
			listener.onTimeout();
		}
	}
	
}
