/*
 * Forwards a custom-format click to the holder's click listener. The listener gets a
 * CustomFormatAd built from the click data on the first click, and the same object on later
 * clicks.
 */
package ads.binder;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class CustomClickCallback extends CustomFormatAdCallbackBase {
    public final CustomFormatAdHolder holder;

    public CustomClickCallback(CustomFormatAdHolder customFormatAdHolder) {
        this.holder = customFormatAdHolder;
    }

    @Override
    public final void onCustomClick(CustomFormatAdData customFormatAdData, String assetName) {
        CustomFormatAdHolder customFormatAdHolder = this.holder;
        NativeCustomFormatAd.OnCustomClickListener onCustomClickListener = customFormatAdHolder.clickListener;
        if (onCustomClickListener == null) return;
        CustomFormatAd customFormatAd;
        // Holding the holder's own lock makes the check and the creation one step, so clicks
        // arriving at the same time share one cached ad. The listener is called only after the
        // lock is released.
        synchronized (customFormatAdHolder) {
            customFormatAd = customFormatAdHolder.cachedAd;
            if (customFormatAd == null) {
                customFormatAd = new CustomFormatAd(customFormatAdData);
                customFormatAdHolder.cachedAd = customFormatAd;
            }
        }
        onCustomClickListener.onCustomClick(customFormatAd, assetName);
    }
}
