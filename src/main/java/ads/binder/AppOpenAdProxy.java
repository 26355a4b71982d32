/*
 * Proxy for an app open ad binder that adds nothing beyond BinderProxy.
 */
package ads.binder;

import android.os.IBinder;

public final class AppOpenAdProxy extends BinderProxy {
   public AppOpenAdProxy(IBinder remote, String descriptor) {
      super(remote, descriptor);
   }
}
