/*
 * Pauses, resumes and destroys one banner in step with its activity's lifecycle. The banner is
 * read through a shared Ref whose element may still be null when an event arrives. Events are
 * ignored in that case, and also before the ad view exists.
 */
package ads;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Ref;

/**
 * Pauses, resumes and finally destroys a banner with its activity.
 */
public final class BannerLifecycleObserver implements LifecycleEventObserver {
    public final Ref.ObjectRef holder;

    public BannerLifecycleObserver(Ref.ObjectRef holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        BannerAdHolder banner = (BannerAdHolder) this.holder.element;
        if (banner == null || banner.adView == null) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            banner.adView.pause();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // With reloadOnResume set, a fresh request is loaded every time the activity resumes,
            // before resume() restarts the view.
            if (banner.reloadOnResume) {
                banner.adView.loadAd(banner.manager.createAdRequest());
            }
            banner.adView.resume();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            banner.adView.destroy();
            // The destroyed banner is removed from the manager's banners map, which is keyed by ad
            // unit id.
            banner.manager.banners.remove(banner.adUnitId);
        }
    }
}
