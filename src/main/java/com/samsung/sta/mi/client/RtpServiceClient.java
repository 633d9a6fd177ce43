/*
 * Keeps one process-wide connection to an external service named by a fixed package and class, and
 * forwards byte payloads with an id to it over the binder. getInstance, isConnected and send all
 * go through ensureConnected, which drops a dead binder and then starts and binds the service when
 * neither a binder nor a pending bind exists. Binding is asynchronous: the binder arrives later in
 * onServiceConnected, so a call made right after a bind sees no service and send returns false.
 */
package com.samsung.sta.mi.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class RtpServiceClient extends ServiceClient implements ServiceConnection {

	private static final String TAG = "RTPServiceClient";
	private static final String SERVICE_PACKAGE = "com.samsung.sta.mi.service.kinesis";
	private static final String SERVICE_CLASS_NAME = "com.samsung.sta.mi.service.kinesis.KinesisService";

	private static RtpServiceClient sInstance = null;
	/**
	 * True from a successful bindService until a disconnect or a dead binder is seen; while it is
	 * true and service is null a bind is pending, and no second bind is made.
	 */
	private boolean bound;
	private IRtpService service;
	private Map<String, ConnectionListener> listeners = new LinkedHashMap<String, ConnectionListener>();

	public interface ConnectionListener {
		void onConnected();
		void onDisconnected();
	}

	private RtpServiceClient(Context context) {
		super(context);
		ensureConnected();
	}

	/**
	 * Stores the application context so the singleton does not keep a shorter-lived context alive;
	 * later calls only retry the connection.
	 */
	public synchronized static RtpServiceClient getInstance(Context context) {
		if (sInstance == null)
			sInstance = new RtpServiceClient(context.getApplicationContext());
		else
			sInstance.ensureConnected();
		return sInstance;
	}

	private synchronized IRtpService ensureConnected() {
		if (service != null) {
			if (!service.asBinder().isBinderAlive()) {
				// binder connection has break
				service = null;
				bound = false;
			}
		}
		if (service == null && !bound) {
			try {
				Intent serviceIntent = new Intent();
				serviceIntent.setClassName(SERVICE_PACKAGE, SERVICE_CLASS_NAME);
				ComponentName startService;
				try {
					startService = context.startService(serviceIntent);
				} catch (IllegalStateException ise) {
					// The platform refuses to start a found service from the background; binding
					// is still allowed.
					Log.e(TAG, "Cannot start service: " + ise.getMessage());
					startService = serviceIntent.getComponent();
				}
				// startService returns null when no matching service is installed, and then
				// nothing is bound.
				if (startService != null) {
					bound = context.bindService(serviceIntent, this,
							Context.BIND_AUTO_CREATE);
				}
			} catch (SecurityException e) {
				Log.e(TAG, "SecurityException: " + e.getMessage());
			}
		}
		return service;
	}

	@Override
	public void onServiceConnected(ComponentName name,
			IBinder service) {
		synchronized(this) {
			this.service = IRtpService.Stub.asInterface(service);
		}
		// Listeners are called outside the lock, in the order they were added.
		notifyConnected();
	}

	public void notifyConnected() {
		for (ConnectionListener l : listeners.values()) {
			l.onConnected();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		synchronized(this) {
			service = null;
			bound = false;
		}
		notifyDisconnected();
	}

	public void notifyDisconnected() {
		for (ConnectionListener l : listeners.values()) {
			l.onDisconnected();
		}
	}

	public boolean isConnected() {
		return ensureConnected() != null;
	}

	public boolean isServiceInstalled() {
		PackageManager pm = context.getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which becomes false here.
			pm.getPackageInfo(SERVICE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean send(byte[] bytes, String id) {
		IRtpService s = ensureConnected();
		if (s == null) {
			Log.e(TAG, "Service is not yet ready!!!");
			return false;
		}
		try {
			// Returns the remote result; a RemoteException, for example when the service process
			// dies during the call, yields false instead of propagating.
			return s.send(bytes, id);
		} catch (RemoteException e) {
			Log.e(TAG, "Failed talking with service", e);
			return false;
		}
	}

}
