package ads;

import java.lang.ref.WeakReference;

/**
 * A banner asked for before the ads SDK was ready; shown once it is.
 */
public final class PendingBanner {
    public final String adUnitId;
    /**
     * Weak, so waiting for the SDK keeps neither the activity nor the container alive; a cleared
     * one drops the banner.
     */
    public final WeakReference activityRef;
    public final WeakReference containerRef;
    public final boolean reloadOnResume;

    public PendingBanner(String adUnitId, WeakReference activityRef, WeakReference containerRef, boolean reloadOnResume) {
        this.adUnitId = adUnitId;
        this.activityRef = activityRef;
        this.containerRef = containerRef;
        this.reloadOnResume = reloadOnResume;
    }
}
