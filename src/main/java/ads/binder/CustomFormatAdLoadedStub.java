/*
 * Takes a loaded custom-format ad from the binder side, wraps it in a CustomFormatAd and gives it
 * to the holder's loaded listener. The holder's monitor guards cachedAd, so later calls get the
 * first wrapper even when they carry different ad data.
 */
package ads.binder;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class CustomFormatAdLoadedStub extends CustomTemplateAdLoadedStub {
    public final CustomFormatAdHolder holder;

    public CustomFormatAdLoadedStub(CustomFormatAdHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onCustomTemplateAdLoaded(CustomFormatAdData customFormatAdData) {
        NativeCustomFormatAd.OnCustomFormatAdLoadedListener listener = holder.loadedListener;
        CustomFormatAd adWrapper;

        // The wrapper is created once per holder and reused afterwards.
        synchronized (holder) {
            adWrapper = holder.cachedAd;
            if (adWrapper == null) {
                adWrapper = new CustomFormatAd(customFormatAdData);
                holder.cachedAd = adWrapper;
            }
        }

        // The listener runs outside the synchronized block, so its code does not hold the holder's
        // lock.
        listener.onCustomFormatAdLoaded(adWrapper);
    }
}
