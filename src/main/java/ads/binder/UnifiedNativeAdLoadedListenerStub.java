/*
 * Receives the remote native-ad-loaded call and hands the loaded ad to the subclass's
 * onNativeAdLoaded. Only transaction 1 is handled, and its single binder argument becomes a
 * UnifiedNativeAdProxy before the call.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class UnifiedNativeAdLoadedListenerStub extends BinderStub implements NativeAdLoadListener {
    public UnifiedNativeAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        UnifiedNativeAdProxy unifiedNativeAd;
        // Any other code returns false, meaning the call was not handled here.
        if (code != 1) {
            return false;
        }
        IBinder binder = parcel.readStrongBinder();
        // A null binder is passed on as a null ad. An in-process UnifiedNativeAdProxy is reused as
        // is, and otherwise a new proxy wraps the binder.
        if (binder == null) {
            unifiedNativeAd = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
            if (localInterface instanceof UnifiedNativeAdProxy) {
                unifiedNativeAd = (UnifiedNativeAdProxy) localInterface;
            } else {
                unifiedNativeAd = new UnifiedNativeAdProxy(binder, "com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
            }
        }
        ParcelUtils.enforceNoDataAvail(parcel);
        onNativeAdLoaded(unifiedNativeAd);
        reply.writeNoException();
        return true;
    }
}
