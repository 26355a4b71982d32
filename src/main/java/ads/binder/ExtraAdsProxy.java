/*
 * Proxy over a remote binder that carries the MeasurementMarker type and has no methods of its
 * own.
 */
package ads.binder;

import android.os.IBinder;

public final class ExtraAdsProxy extends BinderProxy implements MeasurementMarker {
   public ExtraAdsProxy(IBinder remote, String descriptor) {
      super(remote, descriptor);
   }
}
