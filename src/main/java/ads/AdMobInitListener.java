/*
 * Runs when the AdMob SDK finishes initializing. It sets the manager's ready flag, then replays
 * the interstitial load, the rewarded load and the single banner that were asked for before. Each
 * pending entry is cleared as it is replayed, so each one runs only once.
 */
package ads;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Marks the AdMob binder ready once the SDK is initialized, then runs the loads and the banner
 * that were asked for before.
 */
public final class AdMobInitListener implements OnInitializationCompleteListener {
    public final AdMobManager manager;

    public AdMobInitListener(AdMobManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdMobManager manager = this.manager;
        manager.ready = true;
        if (manager.pendingInterstitialId != null) {
            manager.loadInterstitial(manager.pendingInterstitialId);
            manager.pendingInterstitialId = null;
        }
        if (manager.pendingRewardedId != null) {
            manager.loadRewarded(manager.pendingRewardedId);
            manager.pendingRewardedId = null;
        }
        PendingBanner banner = manager.pendingBanner;
        // The pending banner is cleared even when it is dropped because its activity or container
        // has already been garbage-collected.
        manager.pendingBanner = null;
        if (banner != null && banner.activityRef.get() != null && banner.containerRef.get() != null) {
            manager.showBanner(banner.adUnitId, (AppCompatActivity) banner.activityRef.get(), (android.view.ViewGroup) banner.containerRef.get(), banner.reloadOnResume);
        }
    }
}
