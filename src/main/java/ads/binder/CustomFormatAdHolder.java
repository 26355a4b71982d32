/*
 * Groups the loaded and click listeners for one custom-format ad request with the CustomFormatAd
 * wrapper, which CustomFormatAdLoadedStub creates lazily and caches here under the holder's lock.
 */
package ads.binder;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class CustomFormatAdHolder {
    public final NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener;
    public final NativeCustomFormatAd.OnCustomClickListener clickListener;
    public CustomFormatAd cachedAd;

    public CustomFormatAdHolder(
        NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener,
        NativeCustomFormatAd.OnCustomClickListener clickListener) {
        this.loadedListener = loadedListener;
        this.clickListener = clickListener;
    }
}
