/*
 * Asks a remote creator for an H5 ads manager by sending the context, request info, a fixed int
 * and options in transaction 1. It then resolves the returned binder into an H5AdsManager.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public final class H5AdsManagerCreator extends BinderProxy implements AdManagerCreator {
   public H5AdsManagerCreator(IBinder remote, String descriptor) {
      super(remote, descriptor);
   }

   public final H5AdsManager getH5AdsManager(ObjectWrapper context, AdRequestInfo requestInfo, AdOptionsParcel options) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelUtils.writeStrongInterface(data, context);
      ParcelUtils.writeStrongInterface(data, requestInfo);
      // This is the same fixed int that AdLoaderBuilderProxy sends, and the order of the arguments
      // must match what the remote side reads.
      data.writeInt(241199000);
      ParcelUtils.writeStrongInterface(data, options);
      Parcel reply = this.transactForReply(data, 1);
      IBinder binder = reply.readStrongBinder();
      H5AdsManager manager;
      // A null binder returns null; a manager in this process is returned directly, and otherwise
      // the binder is wrapped in an H5AdsManagerProxy.
      if (binder == null) {
         manager = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
         if (local instanceof H5AdsManager) {
            manager = (H5AdsManager)local;
         } else {
            manager = new H5AdsManagerProxy(binder);
         }
      }

      // The reply is recycled only after the binder has been read from it.
      reply.recycle();
      return manager;
   }
}
