/*
 * Defines a cross-process interface over Android Binder through which a caller can push an integer
 * id with an optional Bundle and read back a set of string and boolean values. Stub is the
 * receiving side: asInterface gives callers either a local IDataShare or a Proxy, and onTransact
 * decodes each numbered transaction, runs the matching method and writes the result. Proxy is the
 * calling side: each method writes the interface token and any arguments, sends them under a fixed
 * code, then reads an exception header followed by the result. The code each Proxy method sends
 * must match its case in onTransact, and both sides must write and read fields in the same order.
 */
package com.samsung.sta.mi.retailagent.experience;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because, through a Proxy, each call crosses a process
 * boundary and can fail in transport or rethrow an exception raised on the receiving side.
 */
public interface IDataShare extends IInterface
{
  String getName() throws RemoteException;

  /**
   * Sent as transaction 1: the id, then a presence flag and the bundle when it is non-null; the
   * receiver's boolean comes back encoded as an int.
   */
  boolean putData(int id, Bundle bundle) throws RemoteException;

  String getVersion() throws RemoteException;

  String getType() throws RemoteException;

  String getStatus() throws RemoteException;

  String getId() throws RemoteException;

  String getToken() throws RemoteException;

  String getUrl() throws RemoteException;

  String getPath() throws RemoteException;

  String getLabel() throws RemoteException;

  String getKey() throws RemoteException;

  String getSecret() throws RemoteException;

  String getTitle() throws RemoteException;

  String getDescription() throws RemoteException;

  String getCategory() throws RemoteException;

  /**
   * Booleans travel as ints, with 1 written for true and 0 for false; the proxy reads any nonzero
   * value as true.
   */
  boolean isEnabled() throws RemoteException;

  boolean isActive() throws RemoteException;

  String getSummary() throws RemoteException;

  /**
   * Extends Binder so an implementation can be handed out as an IBinder; a concrete subclass
   * supplies the eighteen interface methods, and onTransact routes incoming calls to them.
   */
  public static abstract class Stub extends Binder implements IDataShare
  {
    public static IDataShare asInterface(IBinder binder)
    {
      IDataShare result;
      // A null binder yields null rather than a proxy, so callers must check the result before
      // use.
      if (binder == null)
        result = null;
      else
      {
        IInterface localInterface = binder.queryLocalInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        // If an object is attached under this descriptor and really is an IDataShare, it is
        // returned directly and calls skip parceling; any other binder, such as one from another
        // process, is wrapped in a Proxy.
        if ((localInterface != null) && ((localInterface instanceof IDataShare)))
          result = (IDataShare)localInterface;
        else
          result = new Proxy(binder);
      }
      return result;
    }

    /**
     * Runs on the receiving side for each incoming call and returns true for the codes handled
     * below; any other code falls to Binder's default handling, whose return value is passed back.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean handled = true;
      switch (code)
      {
      case 1:
      {
        // Checks the token the proxy wrote first in the parcel; a caller using another descriptor
        // gets an exception here, before any argument is read.
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        int id = data.readInt();
        Bundle bundle;
        // Reads the flag that Proxy.putData writes before the bundle. For example, id 7 with a
        // null bundle arrives as the token, then 7, then 0, so bundle stays null and no bundle
        // data is read.
        if (data.readInt() != 0)
          bundle = Bundle.CREATOR.createFromParcel(data);
        else
          bundle = null;
        boolean stored = putData(id, bundle);
        // The header must come before the result, because Proxy calls readException first and only
        // then reads the value; writing the result first would make the proxy misread both.
        reply.writeNoException();
        // Booleans are written as 1 or 0, matching the readInt checks in Proxy.
        reply.writeInt(stored ? 1 : 0);
        break;
      }
      case 2:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        // The string getters share this pattern; a null result is carried by writeString and read
        // back as null by the proxy.
        String result = getName();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 3:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getVersion();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 4:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getType();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 5:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getStatus();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 6:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getId();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 7:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getToken();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 8:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getUrl();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 9:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getPath();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 10:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getLabel();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 11:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getKey();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 12:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getSecret();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 13:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getTitle();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 14:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getDescription();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 15:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getCategory();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 16:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        // For example, an isEnabled that returns false sends the header and then 0, which the
        // proxy turns back into false.
        boolean enabled = isEnabled();
        reply.writeNoException();
        reply.writeInt(enabled ? 1 : 0);
        break;
      }
      case 17:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        boolean active = isActive();
        reply.writeNoException();
        reply.writeInt(active ? 1 : 0);
        break;
      }
      case 18:
      {
        data.enforceInterface("com.samsung.sta.mi.retailagent.experience.IDataShare");
        String result = getSummary();
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      // Interface transaction: answer with the descriptor
      case 1598968902:
        // Replies only with the descriptor string, with no token check and no exception header, so
        // callers can ask which interface this binder serves.
        reply.writeString("com.samsung.sta.mi.retailagent.experience.IDataShare");
        break;
      default:
        // Unknown codes are not rejected here; whatever the base class returns, including false,
        // is what the caller's transact sees.
        handled = super.onTransact(code, data, reply, flags);
        break;
      }
      return handled;
    }

    /**
     * Wraps a binder and turns each interface call into one blocking transaction; flag 0 on every
     * transact makes each call wait for its reply.
     */
    static class Proxy
      implements IDataShare
    {
      /**
       * The only state; it is set once in the constructor and shared by all calls, each of which
       * builds its own parcels.
       */
      private IBinder binder;

      Proxy(IBinder binder)
      {
        this.binder = binder;
      }

      /**
       * Returns the wrapped binder, so the remote object can be passed on or wrapped again through
       * asInterface.
       */
      @Override
      public IBinder asBinder()
      {
        return this.binder;
      }

      @Override
      public String getCategory()
        throws RemoteException
      {
        // Both parcels come from a pool; the finally block returns them even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          // Code 15 must match case 15 in onTransact, which calls getCategory; a mismatch would
          // run a different method on the receiving side.
          this.binder.transact(15, data, reply, 0);
          // Consumes the header written by writeNoException, or rethrows here the exception the
          // receiving side reported, before any result is read.
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          // Both parcels are released on every outcome; neither may be used after recycle.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getDescription()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(14, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getId()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          // Code 6 pairs with case 6, which calls getId.
          this.binder.transact(6, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getKey()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          // Code 11 pairs with case 11, which calls getKey.
          this.binder.transact(11, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getLabel()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(10, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getName()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          // Code 2 pairs with case 2, which calls getName; putData alone uses code 1.
          this.binder.transact(2, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getPath()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(9, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getSecret()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          // Code 12 pairs with case 12, which calls getSecret.
          this.binder.transact(12, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getStatus()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(5, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getSummary()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          // Code 18, the highest code in use, pairs with case 18, which calls getSummary.
          this.binder.transact(18, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getTitle()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(13, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getToken()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(7, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getType()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(4, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getUrl()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(8, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getVersion()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(3, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean isActive()
        throws RemoteException
      {
        // Starts false and turns true only for a nonzero reply, so 0 gives false and 1, or any
        // other nonzero value, gives true.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(17, data, reply, 0);
          reply.readException();
          // The value follows the exception header, in the order written by case 17.
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean isEnabled()
        throws RemoteException
      {
        // Same decoding as isActive, but sent under code 16 and answered by case 16.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          this.binder.transact(16, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean putData(int id, Bundle bundle)
        throws RemoteException
      {
        // Starts true and turns false only when the reply is exactly 0, the reverse of the
        // isActive pattern, with the same result for 0 and 1.
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.sta.mi.retailagent.experience.IDataShare");
          // The id goes right after the token and before the presence flag, the order in which
          // case 1 reads them.
          data.writeInt(id);
          // A leading flag tells the receiver whether a bundle follows
          if (bundle != null)
          {
            // Flag 1 tells case 1 to rebuild the bundle from the bytes that follow.
            data.writeInt(1);
            // Flags 0 writes the bundle with default options; case 1 reads it back with
            // Bundle.CREATOR.
            bundle.writeToParcel(data, 0);
          }
          else
          {
            // With no bundle only the flag is sent, and the receiver passes null to putData.
            data.writeInt(0);
          }
          // Code 1 is answered by case 1; the call blocks until the receiver has run putData.
          this.binder.transact(1, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          // Reads the stored flag written by case 1 only after readException has consumed the
          // header.
          if (value == 0)
            result = false;
          return result;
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
