/*
 * Binder glue for the remote retail service. Proxy, on the caller's side, writes the interface
 * token and arguments into a Parcel, sends them with a transaction code and rethrows any exception
 * the service reported. Stub.onTransact, on the service's side, checks the token, reads the
 * arguments in the same order and calls the implementation. The codes are 1 registerCallback, 2
 * unregisterCallback, 3 setAnalyticsInfo and 4 requestAnalyticsInfo. Every call uses flags 0, so
 * the caller blocks until the service returns.
 */
package com.alvoro.retail.remoteservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the remote retail service (action RetailRemoteServiceConst.RETAIL_SERVICE).
 * Transaction codes 1 to 4 must match between caller and service.
 */
public interface iRetailService extends IInterface
{
  /**
   * Written as the interface token by Proxy and checked by enforceInterface in Stub. Both
   * processes must use the same string.
   */
  String DESCRIPTOR = "com.alvoro.retail.remoteservice.iRetailService";

  void registerCallback(iRetailServiceCallback callback) throws RemoteException;

  void unregisterCallback(iRetailServiceCallback callback) throws RemoteException;

  void setAnalyticsInfo(String screen, String category, String action) throws RemoteException;

  /**
   * The service answers through iRetailServiceCallback.responseAnalyticsInfo.
   */
  void requestAnalyticsInfo() throws RemoteException;

  public static abstract class Stub extends Binder implements iRetailService
  {
    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * In the same process this returns the local Stub directly, with no parcelling. Otherwise it
     * wraps the binder in a Proxy. A null binder gives null.
     */
    public static iRetailService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof iRetailService)))
        return (iRetailService)localInterface;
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
        // The callback binder is wrapped back into an iRetailServiceCallback, usually a Proxy into
        // the caller's process. A null binder becomes a null callback.
        registerCallback(iRetailServiceCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case 2:
        data.enforceInterface(DESCRIPTOR);
        unregisterCallback(iRetailServiceCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case 3:
        data.enforceInterface(DESCRIPTOR);
        // Java evaluates arguments left to right, so the strings are read in the order Proxy wrote
        // them: screen, category, action.
        setAnalyticsInfo(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        return true;
      case 4:
        data.enforceInterface(DESCRIPTOR);
        requestAnalyticsInfo();
        reply.writeNoException();
        return true;
      // Answers the framework's descriptor query without needing an interface token.
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      default:
        // Unknown codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
      }
    }

    static class Proxy implements iRetailService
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
      public void registerCallback(iRetailServiceCallback callback) throws RemoteException
      {
        transactBinder(1, callback);
      }

      @Override
      public void unregisterCallback(iRetailServiceCallback callback) throws RemoteException
      {
        transactBinder(2, callback);
      }

      /**
       * Shared by codes 1 and 2, which both carry only the callback binder.
       */
      private void transactBinder(int code, iRetailServiceCallback callback) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // A null callback is sent as a null binder, which Stub turns back into null.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.binder.transact(code, data, reply, 0);
          // Rethrows on this side an exception the service wrote into the reply.
          reply.readException();
        }
        finally
        {
          // Runs in finally, so both parcels go back to the pool even when transact throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setAnalyticsInfo(String screen, String category, String action) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(screen);
          data.writeString(category);
          data.writeString(action);
          this.binder.transact(3, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void requestAnalyticsInfo() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.binder.transact(4, data, reply, 0);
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
