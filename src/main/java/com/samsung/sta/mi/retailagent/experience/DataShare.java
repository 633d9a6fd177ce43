/*
 * Finds an installed agent package that offers a data-sharing service, binds to a fixed service
 * class inside it, and exposes single-value remote queries to callers of a process-wide instance.
 * Every public query first calls ensureBound, which drops a dead binder, looks the agent up again
 * and starts a bind when none is pending, then returns whatever binder it holds. The binder only
 * arrives later through onServiceConnected, so queries made before that return null or false.
 * onServiceConnected and onServiceDisconnected update the shared service and bound fields under
 * the instance lock and then notify listeners.
 */
package com.samsung.sta.mi.retailagent.experience;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Keep;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataShare implements ServiceConnection {
    /**
     * Accepted package prefixes; matching uses startsWith, so a package whose name only begins
     * with one of these is also accepted.
     */
    private static final String[] retailAgentPackages = new String[]{
            "com.samsung.rms.retailagent",
            "com.samsung.sta.retailagent",
            "com.samsung.sea.retailagent",
    };

    private static final String TAG = "DataShare";

    @Keep
    public static final String STORE_INFO_PERMISSION =
            "com.samsung.sea.retailagent.permission.STORE_INFO";

    @Keep
    public static final String SEND_DATA_PERMISSION =
            "com.samsung.sea.retailagent.permission.SEND_DATA";

    @Keep
    public static final String EXTRAS_PKGNAME = "pkg";

    @Keep
    public static final String EXTRAS_ENABLE = "enable";

    @Keep
    public static final int ACTION_HOMEKEY = 1;

    @Keep
    public static final int ACTION_STOP_APP = 2;

    private static DataShare sInstance = null;
    private final Context context;
    /**
     * Set by a successful bindService and cleared on disconnect or a dead binder; while true with
     * no service, ensureBound starts no second bind.
     */
    private boolean bound;
    /**
     * Last package found by findRetailAgentPackage; ensureBound overwrites it on each call made
     * while no binder is held.
     */
    private String agentPackage;
    private IDataShare service;
    private Map<String, IServiceListener> listeners = new LinkedHashMap<>();

    @Keep
    public interface IServiceListener {
        void onServiceConnected();
        void onServiceDisconnected();
    }

    private DataShare(Context context) {
        this.context = context;
        ensureBound();
    }

    private static String findRetailAgentPackage(Context context) {
        PackageManager pm = context.getPackageManager();

        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.samsung.intent.action.MAIN");
        serviceIntent.addCategory("com.samsung.intent.category.DATASHARE");
        // Asks the package manager for every service that declares this action and category; the
        // first one in resolver order whose package passes the prefix test is returned, and null
        // means none passed.
        List<ResolveInfo> services = pm.queryIntentServices(serviceIntent, 0);
        if (services != null) {
            for (ResolveInfo info : services) {
                String svcPkg = info.serviceInfo.packageName;
                boolean found = false;
                for (String pkg: retailAgentPackages) {
                    if (svcPkg.startsWith(pkg)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    Log.d(TAG, "Found RetailAgent - " + svcPkg);
                    return svcPkg;
                }
            }
        }
        return null;
    }

    private IDataShare ensureBound() {
        if (service != null) {
            if (!service.asBinder().isBinderAlive()) {
                service = null;
                bound = false;
            }
        }
        if (service == null) {
            // The lookup repeats on every call while no binder is held, so an agent installed
            // after startup is found without recreating the instance.
            agentPackage = findRetailAgentPackage(context);
            // A missing agent or a bind already in progress skips binding, and the method still
            // returns the current null service.
            if (agentPackage != null && !bound) {
                Intent serviceIntent = new Intent();
                serviceIntent.setClassName(agentPackage,
                        "com.samsung.sta.mi.rm.experience.DataShareService");
                try {
                    // The service is started when the platform allows it, and bound. A bind that
                    // fails leaves bound false, so the next call tries again.
                    try {
                        context.startService(serviceIntent);
                    } catch (IllegalStateException ise) {
                        Log.e(TAG, "Cannot start service: " + ise.getMessage());
                    }
                    bound = context.bindService(serviceIntent, this,
                            Context.BIND_AUTO_CREATE);
                } catch (SecurityException se) {
                    Log.e(TAG, "Security Exception: " + se.getMessage());
                }
            }
        }
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized(this) {
            this.service = IDataShare.Stub.asInterface(service);
        }
        // Listeners are notified outside the lock, in insertion order, after the new binder is
        // visible to ensureBound.
        notifyConnected();
    }

    public void notifyConnected() {
        for (IServiceListener l : listeners.values()) {
            l.onServiceConnected();
        }
    }

    public void notifyDisconnected() {
        for (IServiceListener l : listeners.values()) {
            l.onServiceDisconnected();
        }
    }

    @Keep
    public String channel() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getPath();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String channelId() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getUrl();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String deviceType() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getVersion();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String gbm() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getName();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String getCarrier() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getDescription();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String getDeviceId() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getTitle();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String getShopperId() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getCategory();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public boolean isBinded() {
        return ensureBound() != null;
    }

    @Keep
    public boolean isReady() {
        // Separates binding from readiness: a bound but inactive service and an unreachable one
        // both give false, and the remote value is logged only when the call succeeds.
        boolean retVal = false;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                retVal = svc.isActive();
                Log.d(TAG, "retVal = " + retVal);
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return retVal;
    }

    @Keep
    public boolean isRetailAgentInstalled() {
        // Reuses a known package name instead of querying again; since ensureBound may reset this
        // field to null while no binder is held, the answer can change between calls.
        if (agentPackage == null)
            agentPackage = findRetailAgentPackage(context);
        return agentPackage != null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing both fields lets the next ensureBound look up the agent again and rebind from
        // scratch.
        synchronized(this) {
            this.service = null;
            bound = false;
        }
        notifyDisconnected();
    }

    @Keep
    public String region() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getStatus();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String regionId() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getType();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String storeId() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getSecret();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String subChannel() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getKey();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String subChannelId() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getLabel();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String subsidiary() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getToken();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public String subsidiaryId() {
        String value = null;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.getId();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public boolean testMode() {
        boolean value = false;
        IDataShare svc = ensureBound();
        if (svc == null) {
            Log.e(TAG, "DataShare Service is not yet ready!!!");
        } else {
            try {
                value = svc.isEnabled();
            } catch(SecurityException e) {
                Log.e(TAG, "SecurityException" + e.getMessage());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with DataShare service", e);
            }
        }
        return value;
    }

    @Keep
    public synchronized static DataShare getInstance(Context context) {
        if(sInstance == null)
            sInstance = new DataShare(context.getApplicationContext());
        else
            sInstance.ensureBound();
        return sInstance;
    }
}
