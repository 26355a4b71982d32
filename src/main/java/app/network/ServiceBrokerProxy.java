/*
 * Client side of the IGmsServiceBroker binder interface: getService writes the interface token,
 * the callbacks as a strong binder, an int 1 and the request from GetServiceRequestWriter, then
 * sends transaction 46 and checks the reply with readException.
 */
package app.network;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class ServiceBrokerProxy implements IInterface {
    public final IBinder remote;

    public ServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final void getService(GmsCallbacks gmsCallbacks, GetServiceRequest getServiceRequest) {
        try {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                obtain.writeStrongBinder(gmsCallbacks);
                obtain.writeInt(1);
                GetServiceRequestWriter.write(getServiceRequest, obtain, 0);
                this.remote.transact(46, obtain, obtain2, 0);
                // readException rethrows an exception reported by the remote side; the finally
                // block recycles both parcels whether or not the call fails.
                obtain2.readException();
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as RemoteException from transact propagate unchanged
            // although the method declares none; the throw keyword is only there because
            // sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // rethrows a checked exception (such as RemoteException) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
