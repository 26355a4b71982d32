/*
 * Client side of a binder interface: isAccessAllowed sends a request as transaction code 7 and
 * reads a single int from the reply, treating any nonzero value as true. The reply parcel is
 * recycled after that read.
 */
package app.network;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import codec.ParcelCodec;
import ipc.BaseProxy;

public final class AccountAccessorProxy extends BaseProxy implements AccountAccessor {
    public AccountAccessorProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final boolean isAccessAllowed() throws RemoteException {
        Parcel reply = sendRequest(obtainRequest(), 7);
        int ignored = ParcelCodec.classInit;
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }
}
