/*
 * Relays system UI visibility changes and window focus changes from one Activity to the registered
 * listeners, in registration order. getInstance keeps the Activity given on the first call; later
 * calls return the same object and ignore their argument until release clears the singleton. start
 * attaches the relay to the Activity's decor view and stop detaches it. Window focus is not
 * observed here, so the owner must forward it through setOnWindowFocus.
 */
package com.alvoro.retail.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OnSystemUiVisibilityUtil {
    private static final String TAG = OnSystemUiVisibilityUtil.class.getSimpleName();
    private Activity activity = null;
    private static volatile OnSystemUiVisibilityUtil instance = null;
    private List<OnUiVisibilityListener> listeners = null;

    /**
     * Forwards each visibility flag value unchanged to every non-null listener; when no listeners
     * are registered it only logs a warning.
     */
    private View.OnSystemUiVisibilityChangeListener visibilityListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if(listeners==null || listeners.isEmpty()) { Log.w(TAG, "####SYSTEMUI onSystemUiVisibilityChange - List is null"); return; };
            for (OnUiVisibilityListener l : listeners) {
                if (l != null) {
                    l.OnChangeUiVisibility(visibility);
                }
            }
        }
    };

    public interface OnUiVisibilityListener {
        void OnChangeUiVisibility(int visibility);
        void OnChangedWindowFocus(boolean hasFocus);
    }

    public static OnSystemUiVisibilityUtil getInstance(Activity activity){
        if (instance == null) {
            synchronized (OnSystemUiVisibilityUtil.class) {
                if (instance == null) {
                    instance = new OnSystemUiVisibilityUtil(activity);
                }
            }
        }
        return instance;
    }

    private OnSystemUiVisibilityUtil(Activity activity) {
        this.activity = activity;
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }

    public void start() {
        if (activity!=null) {
            View decorView  = activity.getWindow().getDecorView();
            if(decorView!=null || visibilityListener!=null)
                decorView.setOnSystemUiVisibilityChangeListener(visibilityListener);
        }
    }

    public void stop() {
        if (activity!=null) {
            View decorView  = activity.getWindow().getDecorView();
            if(decorView!=null)
                decorView.setOnSystemUiVisibilityChangeListener(null);
        }
    }

    /**
     * After release this object has no listener list and no activity, so registering on it does
     * nothing; callers must call getInstance again, which then builds a new instance for the
     * Activity they pass.
     */
    public void release(){
        stop();
        if (listeners!=null) {
            listeners.clear();
            listeners = null;
        } 

        visibilityListener = null;
        activity = null;
        instance = null;
    }

    /**
     * There is no duplicate check, so a listener registered twice is called twice, and each
     * unregisterListener call removes one occurrence.
     */
    public void registerListener(OnUiVisibilityListener listener){
        if (listeners!=null && listener!=null) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(OnUiVisibilityListener listener){
        if (listeners!=null && !listeners.isEmpty() && listener!=null && listeners.contains(listener))
            listeners.remove(listener);
    }

    public void setOnWindowFocus(boolean hasFocus) {
        if(listeners==null || listeners.isEmpty()) { Log.w(TAG, "####SYSTEMUI setOnWindowFocus - List is null"); return; };

        for (OnUiVisibilityListener l : listeners) {
            if (l != null) {
                l.OnChangedWindowFocus(hasFocus);
            }
        }
    }

}
