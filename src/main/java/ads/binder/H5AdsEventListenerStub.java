/*
 * Receives binder transactions for the H5 ads event listener descriptor and passes each code 1
 * event string to the wrapped OnH5AdsEventListener; any other code returns false.
 */
package ads.binder;

import android.os.Parcel;

import com.google.android.gms.ads.h5.OnH5AdsEventListener;

public final class H5AdsEventListenerStub extends BinderStub implements RemoteAdsListener {
  public final OnH5AdsEventListener listener;

  public H5AdsEventListenerStub(OnH5AdsEventListener listener) {
    super("com.google.android.gms.ads.internal.h5.client.IH5AdsEventListener");
    this.listener = listener;
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    boolean handled = true;
    // Transaction code 1 carries a single H5 ads event string.
    if (code == 1) {
      String stringData = data.readString();
      ParcelUtils.enforceNoDataAvail(data);
      listener.onH5AdsEvent(stringData);
      // The reply header is written only after the listener returns, so an exception from
      // onH5AdsEvent skips it.
      reply.writeNoException();
    } else {
      handled = false;
    }
    return handled;
  }
}
