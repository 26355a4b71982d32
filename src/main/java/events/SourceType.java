package events;

import ads.AdFormat;
import ads.AdUnitConfig;

import kotlin.jvm.functions.Function0;

/**
 * Makes App's ad placements: the interstitial shown between screens and the banner of the large
 * screens. They start without ad units; the remote setting "ad_placements" gives them theirs.
 */
public final class SourceType implements Function0 {
    public static final SourceType LOCAL = new SourceType();

    @Override
    public final Object invoke() {
        return new AdUnitConfig[]{new AdUnitConfig("interstitial", AdFormat.Interstitial, true, true), new AdUnitConfig("banner", AdFormat.Banner, true, false)};
    }
}
