/*
 * BinderProxy typed as RemoteAdsListener that only forwards the binder and descriptor.
 */
package ads.binder;

import android.os.IBinder;

public final class H5AdsEventListenerProxy extends BinderProxy implements RemoteAdsListener {
  public H5AdsEventListenerProxy(IBinder binder, String str) {
    super(binder, str);
  }
}
