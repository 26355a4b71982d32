/*
 * Client-side proxy for AdSessionInterface over a remote binder, with construction left wholly to
 * BinderProxy.
 */
package ads.binder;

import android.os.IBinder;

public final class RemoteAdsProxy extends BinderProxy implements AdSessionInterface {

public RemoteAdsProxy(IBinder binder, String descriptor) {
    super(binder, descriptor);
}

}
