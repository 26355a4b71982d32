/*
 * Base for binder client stubs. A subclass builds a request Parcel headed by the interface
 * descriptor, then sends it through binder.transact and reads back the reply. These helpers own
 * Parcel recycling: the request Parcel is recycled after every call. The reply-returning helpers
 * hand the reply to the caller, who must recycle it, unless a runtime exception escaped.
 */
package app.compat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for interface proxies.
 * Encapsulates the IBinder transact-and-reply pattern.
 */
public abstract class InterfaceProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public InterfaceProxy(IBinder binder, String descriptor, int ignored) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * The returned Parcel is meant to go to one of the transact helpers below, which recycle it.
     */
    public final Parcel newTokenRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel transactForReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, so a
            // remote failure surfaces here rather than as a reply to parse.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // The caller never receives the reply on this path, so it is recycled before
            // rethrowing.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public final void transactOneWay(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                // Flags are 0, so this call blocks for the reply like the others. Both Parcels are
                // recycled here and nothing is returned.
                binder.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions without declaring them.
            throw sneakyThrow(t);
        }
    }

    /**
     * Follows the same sequence as transactForReply: data is always recycled, and the reply is
     * returned unless a runtime exception occurred.
     */
    public final Parcel transactAndCheck(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public final Parcel obtainTokenRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * The generic cast lets a checked RemoteException leave transactOneWay, which declares none.
     * The method always throws; its return type only lets callers write throw in front of the
     * call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
