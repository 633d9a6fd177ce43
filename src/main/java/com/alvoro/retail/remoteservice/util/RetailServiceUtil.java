/*
 * Starts, stops and binds the retail remote service, found by resolving the RETAIL_SERVICE action
 * to whichever package provides it. Binding obtains the AIDL interface, registers serviceCallback,
 * then calls the listener; analytics calls go out through that interface and replies come back
 * through the callback to the same listener. The service, bound and listener fields are shared by
 * the connection, callback and public methods, so the analytics methods do nothing until a bind
 * has connected, and unbindRetailService resets them.
 */
package com.alvoro.retail.remoteservice.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.alvoro.retail.remoteservice.iRetailService;
import com.alvoro.retail.remoteservice.iRetailServiceCallback;

public class RetailServiceUtil
{

    private static final String logTag = RetailServiceUtil.class.getSimpleName();

    public interface RetailServiceUtilListener
    {
        void connectedRetailService();
        void respondAnalyticsInfo(String screen, String category, String action);
    }

    /**
     * Also the key unbindService matches, so the same instance must be passed to both bindService
     * and unbindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            service = iRetailService.Stub.asInterface(iBinder);
            try
            {
                // Registering before setting bound and notifying the listener lets the listener
                // request analytics at once; if registration throws, bound stays false and the
                // listener is not told.
                service.registerCallback(serviceCallback);
                bound = true;
                if (listener != null) listener.connectedRetailService();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            // The platform calls this only when the service is lost unexpectedly, not on
            // unbindService, which is why unbindRetailService clears these fields itself.
            service = null;
            bound = false;
        }
    };

    private iRetailServiceCallback serviceCallback = new iRetailServiceCallback.Stub()
    {
        @Override
        public void responseAnalyticsInfo(String category, String action, String label)
        {
            // Forwards the three strings in the order received; with no listener set, the reply is
            // dropped.
            if (listener != null) listener.respondAnalyticsInfo(category, action, label);
        }
    };

    private iRetailService service = null;
    private boolean bound = false;
    private RetailServiceUtilListener listener = null;

    public iRetailService getService() { return service; }

    public void startRetailService(final Context context, final String startArg)
    {
        if (context == null) return;
        try
        {
            Intent intent = new Intent(RetailRemoteServiceConst.RETAIL_SERVICE);
            // resolveService returns null when nothing handles the action, so this line throws and
            // the catch turns the call into a no-op; the package is set because service intents
            // must be explicit.
            intent.setPackage(context.getPackageManager().resolveService(intent, 0).serviceInfo.packageName);
            Bundle b = new Bundle();
            b.putString(RetailRemoteServiceConst.ARG_START_SERVICE, startArg);
            intent.putExtras(b);
            context.getApplicationContext().startService(intent);
        }
        catch (Exception e)
        {
            //service RETAIL_SERVICE not installed
        }
    }

    public void stopRetailService(final Context context)
    {
        if (context == null) return;
        try
        {
            Intent intent = new Intent(RetailRemoteServiceConst.RETAIL_SERVICE);
            intent.setPackage(context.getPackageManager().resolveService(intent, 0).serviceInfo.packageName);
            context.getApplicationContext().stopService(intent);
        }
        catch (Exception e)
        {
            //service RETAIL_SERVICE not installed
        }
    }

    public void bindRetailService(final Context context, RetailServiceUtilListener listener)
    {
        if (context == null) return;
        this.listener = listener;
        try
        {
            // bound only becomes true in onServiceConnected, and the listener above is replaced
            // even when an existing connection makes this return early.
            if (bound) return;
            Intent intent = new Intent(RetailRemoteServiceConst.RETAIL_SERVICE);
            intent.setPackage(context.getPackageManager().resolveService(intent, 0).serviceInfo.packageName);
            context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        catch (Exception e)
        {
            //service RETAIL_SERVICE not installed
        }
    }

    public void unbindRetailService(final Context context, RetailServiceUtilListener listener)
    {
        if (context == null) return;
        this.listener = listener;
        if (bound && service != null)
        {
            try
            {
                service.unregisterCallback(serviceCallback);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            context.getApplicationContext().unbindService(serviceConnection);
        }
        catch (IllegalArgumentException e)
        {
            //serviceConnection was not bound
        }
        bound = false;
        service = null;
    }

    public void setAnalyticsInfo(String screen, String category, String action)
    {
        // Does nothing until connected; remote failures are swallowed, so callers get no sign the
        // value was not sent.
        if (service != null)
        {
            try
            {
                service.setAnalyticsInfo(screen, category, action);
            }
            catch (Exception e)
            {

            }
        }
    }

    public void requestAnalyticsInfo()
    {
        if (service != null)
        {
            try
            {
                // The answer arrives asynchronously through serviceCallback and reaches the
                // listener as respondAnalyticsInfo.
                service.requestAnalyticsInfo();
            }
            catch (Exception e)
            {

            }
        }
    }
}
