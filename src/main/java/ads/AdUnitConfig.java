package ads;

import java.util.ArrayList;

/**
 * One ad placement of the app: its id and format, whether it is on, the ad units per store
 * platform (filled from the remote setting "ad_placements"), the unit and binder in use, and the
 * checks that must pass before it is shown or preloaded.
 */
public final class AdUnitConfig {
    public final String placementId;
    public final AdFormat format;
    /**
     * Unlike the other flags, this can change after construction.
     */
    public boolean enabled;
    public final boolean preload;
    /**
     * binder and adUnit start null and are set later; the three lists start empty.
     */
    public AdBinder binder;
    public AdUnit adUnit;
    public final ArrayList platforms = new ArrayList();
    public final ArrayList showChecks = new ArrayList();
    public final ArrayList preloadChecks = new ArrayList();

    public AdUnitConfig(String placementId, AdFormat format, boolean enabled, boolean preload) {
        this.placementId = placementId;
        this.format = format;
        this.enabled = enabled;
        this.preload = preload;
    }
}
