/*
 * Adapts the binder native-ad callback to the public listener. Each loaded UnifiedNativeAd is
 * wrapped in a new NativeAdWrapper and passed on, and nothing is cached between calls.
 */
package ads.binder;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedStub extends UnifiedNativeAdLoadedListenerStub {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public NativeAdLoadedStub(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
        final NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(nativeAd);
        listener.onNativeAdLoaded(nativeAdWrapper);
    }
}
