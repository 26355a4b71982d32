/*
 * Binder interface with one callback that delivers a loaded UnifiedNativeAd.
 */
package ads.binder;

import android.os.IInterface;

public interface NativeAdLoadListener extends IInterface {
    void onNativeAdLoaded(UnifiedNativeAd nativeAd);
}
