package ads;

import kotlin.jvm.functions.Function0;

/**
 * Makes App's ad placements: the interstitial shown between screens and the banner of the large
 * screens. They start without ad units; the remote setting "ad_placements" gives them theirs.
 */
public final class DefaultAdPlacements implements Function0 {
    public static final DefaultAdPlacements INSTANCE = new DefaultAdPlacements();

    @Override
    public final Object invoke() {
        // Both start enabled, and only the interstitial is preloaded. Each call makes new configs.
        return new AdUnitConfig[]{new AdUnitConfig("interstitial", AdFormat.Interstitial, true, true), new AdUnitConfig("banner", AdFormat.Banner, true, false)};
    }
}
