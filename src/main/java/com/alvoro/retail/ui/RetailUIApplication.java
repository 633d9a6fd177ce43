/*
 * Keeps the application context in a static field once onCreate runs, so code without its own
 * Context can reach it through getContext. It also starts the headset plug monitor on create and
 * asks it to stop on terminate.
 */
package com.alvoro.retail.ui;

import android.content.Context;

import com.alvoro.retail.base.RetailApplication;
import com.alvoro.retail.util.headsetMonitor.HeadsetPlugMonitor;

public abstract class RetailUIApplication extends RetailApplication {
    private final static String simpleName = RetailUIApplication.class.getSimpleName();
    /**
     * Stays null until onCreate has run, so getContext returns null before then.
     */
    private static Context appContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext(); // 생성된 어플리케이션 context 값을 static 으로 갖고 있는다.

        // Started only after the static context is stored.
        HeadsetPlugMonitor.getInstance().startMonitor(this);
    }

    /**
     * 애플리케이션 종료하는 시스템은 이 메소드를 호출하지 않습니다.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        // unregister
        HeadsetPlugMonitor.getInstance().stopMonitor(this);
    }

    public static Context getContext() {
        return appContext;
    }

    public static <T> void watcher(Context context, T t) {
    }
}
