// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served).
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class RewardedAd {
    /**
     * Never calls back; the SDK reports a load or a failure.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
    }
}
