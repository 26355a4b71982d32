/*
 * Owns one AdMob banner for an activity and holds the activity and container only through weak
 * references, so the banner does not keep them alive. show() builds and loads the ad view on first
 * use and reuses it after that. hide() detaches the view but keeps it, so a later show()
 * reattaches the same view without making a new request.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

/**
 * One banner of an activity: its ad view, put into the container when shown and taken out when
 * hidden.
 */
public final class BannerAdHolder {
    public final String adUnitId;
    public final WeakReference activityRef;
    public final WeakReference containerRef;
    public final boolean reloadOnResume;
    public final AdMobManager manager;
    public AdView adView;

    public BannerAdHolder(String adUnitId, WeakReference activityRef, WeakReference containerRef, boolean reloadOnResume, AdMobManager manager) {
        this.adUnitId = adUnitId;
        this.activityRef = activityRef;
        this.containerRef = containerRef;
        this.reloadOnResume = reloadOnResume;
        this.manager = manager;
    }

    public final void show() {
        ViewGroup container = (ViewGroup) this.containerRef.get();
        Activity activity = (Activity) this.activityRef.get();
        // Either reference may have been collected once its activity is gone, and then nothing is
        // shown.
        if (container == null || activity == null) {
            return;
        }
        if (this.adView == null) {
            this.adView = new AdView(activity);
            this.adView.setAdUnitId(this.adUnitId);
            this.adView.setAdSize(AdSize.BANNER);
            this.adView.setAdListener(this.manager.listener);
            this.adView.loadAd(this.manager.createAdRequest());
        }
        // A view with a parent cannot be added again, because addView would throw, so the view is
        // only attached when it is detached.
        if (this.adView.getParent() == null) {
            container.addView(this.adView);
        }
        container.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        ViewGroup container = (ViewGroup) this.containerRef.get();
        if (container != null && this.adView != null) {
            container.removeView(this.adView);
            container.setVisibility(View.GONE);
        }
    }
}
