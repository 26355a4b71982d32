/*
 * Load callback for AdMob rewarded ads. A successful load stores the ad on the manager, and a
 * failed load resets the manager's rewarded load timer.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Keeps a loaded rewarded ad; a failed load frees the load timer.
 */
public final class RewardedCallback extends RewardedAdLoadCallback {
    public final AdMobManager manager;

    public RewardedCallback(AdMobManager manager, String adUnitId) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        this.manager.rewardedAd = ad;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.manager.rewardedLoadTimer.reset();
    }
}
