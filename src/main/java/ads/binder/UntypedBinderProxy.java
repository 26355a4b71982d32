/*
 * BinderProxy with no added interface that only forwards the binder and descriptor.
 */
package ads.binder;

import android.os.IBinder;

public final class UntypedBinderProxy extends BinderProxy {
  public UntypedBinderProxy(IBinder binder, String str) {
    super(binder, str);
  }
}
