/*
 * The reverse channel of iRetailService, built with the same Stub/Proxy pattern. The app
 * implements Stub and hands it over through registerCallback. The service then calls
 * responseAnalyticsInfo on a Proxy, which sends transaction code 1 with three strings.
 * Stub.onTransact reads the strings in the same order before calling the app's method.
 */
package com.alvoro.retail.remoteservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the remote retail service calls back on; RetailServiceUtil registers one.
 */
public interface iRetailServiceCallback extends IInterface
{
  String DESCRIPTOR = "com.alvoro.retail.remoteservice.iRetailServiceCallback";

  void responseAnalyticsInfo(String category, String action, String label) throws RemoteException;

  public static abstract class Stub extends Binder implements iRetailServiceCallback
  {
    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Gives the local object within one process and a Proxy across processes. A null binder gives
     * null.
     */
    public static iRetailServiceCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof iRetailServiceCallback)))
        return (iRetailServiceCallback)localInterface;
      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case 1:
        data.enforceInterface(DESCRIPTOR);
        // Reads category, action and label in the order Proxy.responseAnalyticsInfo writes them.
        responseAnalyticsInfo(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        return true;
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
      }
    }

    static class Proxy implements iRetailServiceCallback
    {
      private IBinder binder;

      Proxy(IBinder binder)
      {
        this.binder = binder;
      }

      @Override
      public IBinder asBinder()
      {
        return this.binder;
      }

      @Override
      public void responseAnalyticsInfo(String category, String action, String label)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(category);
          data.writeString(action);
          data.writeString(label);
          // Flags 0 make this a blocking call, so the service waits until the app's callback
          // returns.
          this.binder.transact(1, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
