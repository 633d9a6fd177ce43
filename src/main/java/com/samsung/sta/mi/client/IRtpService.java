/*
 * Binder contract for handing one report, as bytes plus an id, to the upload service and learning
 * whether it was taken. asInterface returns the Stub itself when the binder lives in this process;
 * otherwise it wraps the binder in a Proxy that parcels send as transaction 1. Stub.onTransact
 * reads the fields back in the same order and calls the implementation's send. Both sides must
 * agree on the descriptor, the code and the field order.
 */
package com.samsung.sta.mi.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the upload service: send(bytes, id) hands it one report.
 */
public interface IRtpService extends IInterface
{
  boolean send(byte[] bytes, String id) throws RemoteException;

  /**
   * Server side of the binder; code 1 is send.
   */
  public static abstract class Stub extends Binder implements IRtpService
  {
    /**
     * Written by writeInterfaceToken and checked by enforceInterface, so every copy must match.
     */
    static final String DESCRIPTOR = "com.samsung.sta.mi.client.IRtpService";

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    public static IRtpService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // Finds the object attached in the constructor only when the binder is in this process.
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if (localInterface instanceof IRtpService)
        return (IRtpService) localInterface;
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
      {
        // Throws when the caller's leading token is not this descriptor, before any field is read.
        data.enforceInterface(DESCRIPTOR);
        byte[] bytes = data.createByteArray();
        String id = data.readString();
        boolean taken = send(bytes, id);
        // readException on the calling side consumes this header; skipping it misaligns the
        // result.
        reply.writeNoException();
        // The boolean travels as an int; the Proxy treats any nonzero value as true.
        reply.writeInt(taken ? 1 : 0);
        return true;
      }
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
      }
    }

    /**
     * Client side: each call becomes a transaction on the wrapped binder.
     */
    static class Proxy implements IRtpService
    {
      private final IBinder binder;

      Proxy(IBinder binder)
      {
        this.binder = binder;
      }

      @Override
      public IBinder asBinder()
      {
        return binder;
      }

      @Override
      public boolean send(byte[] bytes, String id) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeByteArray(bytes);
          data.writeString(id);
          // Flag 0 blocks until the service replies; a dead service surfaces as RemoteException.
          binder.transact(1, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          // Both parcels return to the pool even when the call throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
