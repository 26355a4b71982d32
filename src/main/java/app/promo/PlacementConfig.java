package app.promo;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/**
 * Fields are mutable because PlacementRegistry.loadSettings overwrites them from remote config.
 */
public final class PlacementConfig {
    public boolean enabled;

    public long minSecondsInterval;
    /**
     * 0 seconds - initial
     */
    public long minSecondsSinceFirstLaunch;
    /**
     * 0 seconds - initial
     */
    public long minSessionTime;

    public int maxSessionDisplays;
    public int maxLifetimeDisplays;

    /**
     * Raised to the number of displays in the current session and applied to the minimum
     * interval and the minimum session time.
     */
    public double sessionMultiplier;
    /**
     * Raised to the number of displays over the app's lifetime and applied to the minimum
     * interval and the minimum session time.
     */
    public double lifetimeMultiplier;

    public final ArrayList<Function1<PlacementContext, Boolean>> conditions;
    public final HashMap<String, Object> customValues = new HashMap<>();

    /**
     * Each bit of {@code defaultsMask} selects the default value of the matching setting.
     */
    public PlacementConfig(long minSecondsInterval, int maxSessionDisplays, int maxLifetimeDisplays, long minSecondsSinceFirstLaunch, double multiplier, ArrayList<Function1<PlacementContext, Boolean>> conditions, int defaultsMask) {
        // With bit 0x100 the passed list is ignored, so null is accepted only then. Without that
        // bit, a null list makes shouldShow throw.
        ArrayList<Function1<PlacementContext, Boolean>> conditionList = (defaultsMask & 0x100) != 0 ? new ArrayList<>() : conditions;
        // Bit 1 selects no default value; it sets enabled, so without it the placement starts
        // disabled.
        this.enabled = (defaultsMask & 1) != 0;
        this.minSecondsInterval = (defaultsMask & 2) != 0 ? 180L : minSecondsInterval;
        // 99999 acts as an effectively unlimited cap.
        this.maxSessionDisplays = (defaultsMask & 4) != 0 ? 99999 : maxSessionDisplays;
        this.maxLifetimeDisplays = (defaultsMask & 8) == 0 ? maxLifetimeDisplays : 99999;
        this.minSecondsSinceFirstLaunch = (defaultsMask & 0x10) != 0 ? 0L : minSecondsSinceFirstLaunch;
        // Always starts at 0 whatever the mask; only remote config changes it.
        this.minSessionTime = 0L;
        this.sessionMultiplier = (defaultsMask & 0x40) != 0 ? 1.0 : multiplier;
        this.lifetimeMultiplier = (defaultsMask & 0x80) != 0 ? 1.0 : multiplier;
        this.conditions = conditionList;
    }
}
