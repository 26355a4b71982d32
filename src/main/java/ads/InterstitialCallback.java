/*
 * Load callback for AdMob interstitials. A successful load stores the ad on the manager and
 * attaches a full-screen callback for its dismissal. A failed load resets the manager's
 * interstitial load timer.
 */
package ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.functions.Function0;

/**
 * Keeps a loaded interstitial; its dismissal counts it as displayed and runs the binder's dismiss
 * callback. A failed load frees the load timer.
 */
public final class InterstitialCallback extends InterstitialAdLoadCallback {
    public final AdMobManager manager;

    public InterstitialCallback(AdMobManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        this.manager.interstitialAd = ad;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Uses the preferences file "_adsmgr" with mode 0, which is private. The count of
                // displayed interstitials is read, defaulting to 0 when absent, and written back
                // plus one.
                android.content.SharedPreferences prefs = manager.context.getSharedPreferences("_adsmgr", 0);
                prefs.edit().putInt("lft_interstitials_displayed", prefs.getInt("lft_interstitials_displayed", 0) + 1).apply();
                // The dismiss callback is read when the ad is dismissed, not when it loads, so the
                // callback set most recently is the one that runs. When it is null, nothing runs.
                Function0 callback = manager.dismissCallback;
                if (callback != null) {
                    callback.invoke();
                }
            }
        });
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.manager.interstitialLoadTimer.reset();
    }
}
