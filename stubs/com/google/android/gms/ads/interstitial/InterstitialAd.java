// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served): every load succeeds, and a shown ad reports shown and then dismissed on the main thread, as the SDK's callbacks would once the user closes it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        InterstitialAd ad = new InterstitialAd() {
            private FullScreenContentCallback contentCallback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.contentCallback = callback;
            }

            @Override
            public void show(Activity activity) {
                FullScreenContentCallback shown = this.contentCallback;
                // With no callback set nothing happens here; the SDK still shows the ad.
                if (shown != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(shown::onAdShowedFullScreenContent);
                    handler.post(shown::onAdDismissedFullScreenContent);
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
