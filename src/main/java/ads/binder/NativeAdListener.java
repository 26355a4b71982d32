/*
 * Receives a loaded unified native ad, wraps it in UnifiedNativeAdWrapper and passes the wrapper
 * to the stored listener's zza.
 */
package ads.binder;

import com.google.android.gms.ads.formats.zzi;

public final class NativeAdListener  extends UnifiedNativeAdLoadedListenerStub {


    public final zzi listener;

    public NativeAdListener(zzi listener) {
        this.listener = listener;
    }

	@Override
	public final void onNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
		 UnifiedNativeAdWrapper ref = new UnifiedNativeAdWrapper(unifiedNativeAd);
	        listener.zza(ref);
	}
}
