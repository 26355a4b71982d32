/*
 * Client-side binder proxy for the native-ad-loaded listener, built on the shared BinderProxy with
 * a descriptor the caller supplies.
 */
package ads.binder;

import android.os.IBinder;

public final class UnifiedNativeAdLoadedListenerProxy extends BinderProxy implements NativeAdLoadListener {
    public UnifiedNativeAdLoadedListenerProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
