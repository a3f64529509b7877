/*
 * Serves as a base for Binder proxies that hold a remote IBinder and an interface descriptor. A
 * caller gets a request parcel from zaa(), which already carries the descriptor token, and writes
 * its arguments. It then passes the parcel and a transaction code to zab for a call that waits for
 * a reply, or to zac for a one-way call. Both methods recycle the request parcel, so the caller
 * must not touch it afterwards.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zab
  implements IInterface
{
  private final IBinder zaa;
  private final String zab;
  
  protected zab(IBinder paramIBinder, String paramString)
  {
    this.zaa = paramIBinder;
    this.zab = paramString;
  }
  
  public IBinder asBinder()
  {
    return this.zaa;
  }
  
  /**
   * The token is written first so that the receiving side can check the descriptor before it reads
   * any arguments.
   */
  protected final Parcel zaa()
  {
    Parcel localParcel = Parcel.obtain();
    localParcel.writeInterfaceToken(this.zab);
    return localParcel;
  }
  
  protected final void zab(int paramInt, Parcel paramParcel)
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    try
    {
      this.zaa.transact(paramInt, paramParcel, localParcel, 0);
      // readException rethrows any exception that the remote side wrote into the reply. Both
      // parcels are recycled in the finally block even when transact or readException throws.
      localParcel.readException();
      return;
    }
    finally
    {
      paramParcel.recycle();
      localParcel.recycle();
    }
  }
  
  protected final void zac(int paramInt, Parcel paramParcel)
    throws RemoteException
  {
    try
    {
      // A flag of 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting and no reply
      // parcel is needed. Only the request parcel is recycled.
      this.zaa.transact(paramInt, paramParcel, null, 1);
      return;
    }
    finally
    {
      paramParcel.recycle();
    }
  }
}
