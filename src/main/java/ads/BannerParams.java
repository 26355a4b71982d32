/*
 * Groups what a banner needs: its AdUnitConfig, weak references to the activity and container, and
 * whether to reload on resume.
 */
package ads;

import java.lang.ref.WeakReference;

public final class BannerParams {
	public final AdUnitConfig placement;
	/**
	 * Weak references, so callers must handle get() returning null once the activity or container
	 * is collected.
	 */
	public final WeakReference activityRef;
	public final WeakReference containerRef;
	public final boolean reloadOnResume;

	public BannerParams(AdUnitConfig placement, WeakReference activityRef, WeakReference containerRef, boolean reloadOnResume) {
		this.placement = placement;
		this.activityRef = activityRef;
		this.containerRef = containerRef;
		this.reloadOnResume = reloadOnResume;
	}
}
