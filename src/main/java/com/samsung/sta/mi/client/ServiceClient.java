package com.samsung.sta.mi.client;

import android.content.Context;

/**
 * Base of the clients that hand reports to a bound service.
 */
public abstract class ServiceClient {
    protected Context context;

    protected ServiceClient(Context context) {
        this.context = context;
    }

    /** Hands bytes to the service under id; false when they were not taken. */
    public abstract boolean send(byte[] bytes, String id);
}
