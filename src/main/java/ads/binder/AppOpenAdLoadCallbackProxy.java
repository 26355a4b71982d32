/*
 * Proxy over a remote binder that implements AppOpenAdLoadCallback and adds nothing of its own to
 * BinderProxy.
 */
package ads.binder;

import android.os.IBinder;

public final class AppOpenAdLoadCallbackProxy extends BinderProxy implements AppOpenAdLoadCallback {
   public AppOpenAdLoadCallbackProxy(IBinder remote, String descriptor) {
      super(remote, descriptor);
   }
}
