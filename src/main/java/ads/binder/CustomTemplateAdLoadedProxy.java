/*
 * Proxy over a remote binder that carries the CustomTemplateAdLoadedListener type on top of
 * BinderProxy.
 */
package ads.binder;

import android.os.IBinder;

public final class CustomTemplateAdLoadedProxy extends BinderProxy implements CustomTemplateAdLoadedListener {
   public CustomTemplateAdLoadedProxy(IBinder remote, String descriptor) {
      super(remote, descriptor);
   }
}
