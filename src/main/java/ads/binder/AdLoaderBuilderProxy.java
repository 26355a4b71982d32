/*
 * Client call that asks a remote builder for an ad loader and returns the raw binder it sends
 * back, leaving any wrapping to the caller.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import wrapper.IObjectWrapper;

public final class AdLoaderBuilderProxy extends BinderProxy {
   public AdLoaderBuilderProxy(IBinder remote, String descriptor) {
      super(remote, descriptor);
   }

   // The version argument is not sent; a fixed client version is written instead.
   public final IBinder createAdLoader(IObjectWrapper context, String adUnitId, AdRequestInfo requestInfo, int version) throws RemoteException {
      Parcel data = this.obtainData();
      // The arguments go in the order context, ad unit id, request info, then the fixed int, and
      // the remote side reads them in that same order.
      ParcelUtils.writeStrongInterface(data, context);
      data.writeString(adUnitId);
      ParcelUtils.writeStrongInterface(data, requestInfo);
      data.writeInt(241199000);
      Parcel reply = this.transactForReply(data, 1);
      IBinder binder = reply.readStrongBinder();
      reply.recycle();
      return binder;
   }
}
