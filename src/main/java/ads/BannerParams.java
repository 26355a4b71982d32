package ads;

import java.lang.ref.WeakReference;

/**
 * The activity and container are held weakly, so these parameters never keep a destroyed screen in
 * memory.
 */
public final class BannerParams {
	public final AdUnitConfig adView;
	public final WeakReference activityRef;
	public final WeakReference containerRef;
	public final boolean reloadOnResume;

	public BannerParams(AdUnitConfig adView, WeakReference activityRef, WeakReference containerRef, boolean reloadOnResume) {
		this.adView = adView;
		this.activityRef = activityRef;
		this.containerRef = containerRef;
		this.reloadOnResume = reloadOnResume;
	}
}
