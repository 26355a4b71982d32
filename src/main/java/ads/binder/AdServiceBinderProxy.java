/*
 * BinderProxy typed as CustomClickListener that only forwards the binder and descriptor.
 */
package ads.binder;

import android.os.IBinder;

public final class AdServiceBinderProxy extends BinderProxy implements CustomClickListener {
  public AdServiceBinderProxy(IBinder binder, String str) {
    super(binder, str);
  }
}
