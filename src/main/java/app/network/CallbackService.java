/*
 * Binder interface exposing a wrapped service object and an integer version; both calls may throw
 * RemoteException.
 */
package app.network;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.IObjectWrapper;

public interface CallbackService extends IInterface {
    IObjectWrapper getService() throws RemoteException;

    int getVersion() throws RemoteException;
}
