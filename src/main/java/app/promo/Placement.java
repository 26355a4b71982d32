/*
 * Decides whether a rate-app prompt may be shown at one placement, and records each display.
 * recordDisplay raises the in-memory per-session count and persists two values under keys built
 * from placementId: a lifetime display count and the last display time. shouldShow reads those
 * stored values back, together with the app-wide first-launch time, the current session's start
 * and the in-app review launch count, and checks them against the PlacementConfig limits. Callers
 * should call recordDisplay after each real display so that the next shouldShow sees the new
 * counts.
 */
package app.promo;

import android.content.SharedPreferences;

import java.util.Collections;

import core.GameTextKt;
import app.util.LameUtils;
import app.util.PrefAccessor;
import kotlin.jvm.functions.Function3;

/**
 * A place where the rate-app prompt can appear. Counts the displays of the prompt and decides,
 * based on its {@link PlacementConfig}, whether the prompt may be shown again.
 */
public final class Placement {
    public final String placementId;
    public final PlacementConfig config;
    /**
     * Displays in the current session; PlacementRegistry.resetIfNewSession zeroes it when the
     * session ID changes, and shouldShow compares it with maxSessionDisplays.
     */
    public int shownCount = 0;

    public Placement(String placementId, PlacementConfig config) {
        this.placementId = placementId;
        this.config = config;
    }

    public final void recordDisplay() {
        shownCount++;
        var prefs = GameTextKt.getAppPreferences();
        var now = System.currentTimeMillis();

        var displays = prefs.rateDialogDisplays;
        // Reads this placement's stored lifetime count, or the stored default when it is absent,
        // and adds one; a fresh editor writes the result back just below.
        int displayCount = ((Number) ((Function3) ((PrefAccessor) displays.accessor).getter).invoke(
                (SharedPreferences) displays.preferences,
                displays.key(Collections.singletonList(placementId)),
                displays.defaultValue)).intValue() + 1;
        SharedPreferences.Editor editor = ((SharedPreferences) displays.preferences).edit();
        ((Function3) ((PrefAccessor) displays.accessor).setter).invoke(
                editor,
                displays.key(Collections.singletonList(placementId)),
                displayCount);
        // apply() updates the in-memory preferences at once, so a following shouldShow already
        // sees the raised count.
        editor.apply();

        var lastDisplayPref = prefs.rateDialogLastDisplayTime;
        SharedPreferences.Editor lastDisplayEditor = ((SharedPreferences) lastDisplayPref.preferences).edit();
        ((Function3) ((PrefAccessor) lastDisplayPref.accessor).setter).invoke(
                lastDisplayEditor,
                lastDisplayPref.key(Collections.singletonList(placementId)),
                now);
        lastDisplayEditor.apply();
    }

    public final boolean shouldShow(boolean gpInAppSupported, long now) {
        var cfg = config;
        // A placement without config, such as gp_inapp, passes every check.
        if (cfg == null) return true;
        if (!cfg.enabled) return false;

        if (!gpInAppSupported) {
            // Not shown once the in-app review flow has already been launched
            var appPrefs = GameTextKt.getAppPreferences();
            var gpInAppLaunches = ((Number) appPrefs.gpInAppReviewLaunches.get()).intValue();
            if (gpInAppLaunches > 0) {
                return false;
            }
        }

        var displays = GameTextKt.getAppPreferences().rateDialogDisplays;
        var lifetimeDisplays = ((Number) ((Function3) ((PrefAccessor) displays.accessor).getter).invoke(
                (SharedPreferences) displays.preferences,
                displays.key(Collections.singletonList(placementId)),
                displays.defaultValue)).intValue();
        // Waits grow geometrically with the multipliers: with a multiplier of 2, 2 lifetime
        // displays and 1 session display, sessionDepreciation is 2^1 * 2^2 = 8, so minSessionTime
        // is required eight times over. A multiplier of 1 keeps every wait constant.
        var lifetimeDepreciation =
                Math.pow(cfg.lifetimeMultiplier, Math.max(0, lifetimeDisplays));
        var sessionDepreciation =
                Math.pow(cfg.sessionMultiplier, Math.max(0, shownCount)) * lifetimeDepreciation;

        // Equality already blocks, so a maxSessionDisplays of 3 allows the prompt only at counts
        // 0, 1 and 2.
        if (shownCount >= cfg.maxSessionDisplays) return false;
        if (lifetimeDisplays >= cfg.maxLifetimeDisplays) return false;

        {
            //let's look back
            var previousDepreciation =
                    Math.pow(cfg.lifetimeMultiplier, Math.max(0, lifetimeDisplays - 1)) *
                            Math.pow(cfg.sessionMultiplier, Math.max(0, shownCount - 1));

            var lastDisplayPref = GameTextKt.getAppPreferences().rateDialogLastDisplayTime;
            var lastDisplayTime = ((Number) ((Function3) ((PrefAccessor) lastDisplayPref.accessor).getter).invoke(
                    (SharedPreferences) lastDisplayPref.preferences,
                    lastDisplayPref.key(Collections.singletonList(placementId)),
                    lastDisplayPref.defaultValue)).longValue();

            // The interval uses exponents one lower, matching the depreciation in effect when the
            // last display happened. With multiplier 2, a 180 s interval, lifetime count 2 and
            // session count 1, it is 180000 ms * 2 = 360000 ms. With no prior display, the stored
            // default time serves as lastDisplayTime.
            var previousIntervalWithDepreciation = cfg.minSecondsInterval * 1000L * previousDepreciation;

            if (now - lastDisplayTime < previousIntervalWithDepreciation) {
                LameUtils.logSeconds((now - lastDisplayTime) / 1000.0);
                LameUtils.logSeconds(previousIntervalWithDepreciation / 1000.0);
                return false;
            }
        }


        var appPrefs = GameTextKt.getAppPreferences();
        // Milliseconds are integer-divided into seconds, so 59999 ms counts as 59 s.
        if ((now - ((Number) appPrefs.firstLaunchTime.get()).longValue()) / 1000L < cfg.minSecondsSinceFirstLaunch) {
            return false;
        }

        var sessionManager = GameTextKt.getSessionManager();
        // The session must have run for minSessionTime seconds scaled by the full current
        // depreciation; when minSessionTime is 0, the threshold is 0.
        if ((System.currentTimeMillis() - sessionManager.sessionStartTime) < cfg.minSessionTime * 1000L * sessionDepreciation) {
            return false;
        }

        var context = new PlacementContext();
        // The extra conditions run in list order against a fresh PlacementContext, and the first
        // one that returns false ends the check.
        for (var condition : cfg.conditions) {
            if (!condition.invoke(context)) return false;
        }

        return true;
    }

}
