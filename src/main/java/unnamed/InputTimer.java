package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.sea.retail.analytics.library.Constants;
import com.samsung.sea.retail.analytics.library.InputTimeoutListener;

/**
 * Process-wide no-input timer of the analytics session: each input resets it, and after
 * Constants.defaultTimeout without one the listener is told.
 */
public class InputTimer {
    private static InputTimer instance = null;
    private Handler handler;
    private InputTimeoutListener listener;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            InputTimeoutListener l = listener;
            if (l != null) {
                l.onInputTimeout();
            }
        }
    };

    private InputTimer(Context context) {
    }

    public static synchronized InputTimer getInstance(Context context) {
        if (instance == null) {
            instance = new InputTimer(context);
        }
        return instance;
    }

    /** Readies the timer; timeouts are told on the main thread. */
    public synchronized void start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /** Null clears the listener. */
    public void setListener(InputTimeoutListener listener) {
        this.listener = listener;
    }

    public synchronized void startTimer() {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, Constants.defaultTimeout);
    }

    public synchronized void stopTimer() {
        handler.removeCallbacks(timeout);
    }

    /** Restarts the timer, also after stopTimer. */
    public void resetTimer() {
        startTimer();
    }
}
