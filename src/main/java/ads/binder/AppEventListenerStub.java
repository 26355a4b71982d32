/*
 * Adapts an AppEventListener to the zzca type: each zzc call forwards its name and info strings
 * unchanged to onAppEvent.
 */
package ads.binder;

import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zzca;

public final class AppEventListenerStub extends zzca {
  public final AppEventListener listener;

  public AppEventListenerStub(AppEventListener listener) {
    this.listener = listener;
  }

  @Override
  public final void zzc(String name, String info) {
    listener.onAppEvent(name, info);
  }
}
