// Stand-in for the retail remote service, another program on the retail device that answers
// RetailRemoteServiceConst.RETAIL_SERVICE. It accepts callbacks, keeps the analytics info it is
// given and hands the latest one to the callbacks on request.
package com.alvoro.retail.remoteservice.host;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.alvoro.retail.remoteservice.iRetailService;
import com.alvoro.retail.remoteservice.iRetailServiceCallback;

public class RetailRemoteService extends Service {

    private static final String TAG = "RetailRemoteService";

    private final RemoteCallbackList<iRetailServiceCallback> callbacks = new RemoteCallbackList<iRetailServiceCallback>();
    private String[] analyticsInfo = new String[3];

    private final iRetailService.Stub binder = new iRetailService.Stub() {
        @Override
        public void registerCallback(iRetailServiceCallback callback) {
            if (callback != null) callbacks.register(callback);
            Log.i(TAG, "registerCallback: " + callbacks.getRegisteredCallbackCount() + " registered");
        }

        @Override
        public void unregisterCallback(iRetailServiceCallback callback) {
            if (callback != null) callbacks.unregister(callback);
            Log.i(TAG, "unregisterCallback: " + callbacks.getRegisteredCallbackCount() + " registered");
        }

        @Override
        public void setAnalyticsInfo(String screen, String category, String action) {
            analyticsInfo = new String[]{screen, category, action};
        }

        @Override
        public void requestAnalyticsInfo() {
            int n = callbacks.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    try {
                        callbacks.getBroadcastItem(i).responseAnalyticsInfo(analyticsInfo[0], analyticsInfo[1], analyticsInfo[2]);
                    } catch (RemoteException e) {
                        // the caller is gone; RemoteCallbackList drops it
                    }
                }
            } finally {
                callbacks.finishBroadcast();
            }
        }
    };

    public int getRegisteredCallbackCount() {
        return callbacks.getRegisteredCallbackCount();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "started by " + (intent != null ? intent.getStringExtra("ARG_START_SERVICE") : null));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
