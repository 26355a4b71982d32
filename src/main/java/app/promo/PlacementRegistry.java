/*
 * Holds every rate-prompt placement by ID, including two built-in ones, and keeps their settings
 * and session counts current. The constructor builds a read-only map of the given placements and
 * an ordered map that also holds the built-in global and gp_inapp placements. loadSettings
 * overwrites config fields from remote-config JSON each time a ConfigUpdatedEvent arrives.
 * resetIfNewSession zeroes the per-session display counts once SessionManager reports a different
 * session ID.
 */
package app.promo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import events.ConfigUpdatedEvent;
import core.GameTextKt;
import app.startup.AppLogger;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PlacementRegistry {
    public final LinkedHashMap<String, Placement> placementsById;
    public final Map<String, Placement> placements;
    public final Placement globalPlacement;
    public final Placement inAppPlacement;
    /**
     * Starts empty, while SessionManager IDs are 16 characters long, so the first
     * resetIfNewSession call performs a reset.
     */
    public String currentSessionId = "";

    public PlacementRegistry(Placement[] placements) {

        // Mask 511 sets every default bit. Global is therefore enabled with a 180 s interval, caps
        // of 99999 per session and per lifetime, no first-launch wait, multipliers of 1.0 and no
        // conditions; all of the explicit arguments are overridden.
        globalPlacement = new Placement("global", new PlacementConfig(0L, 0, 0, 0L, 0.0, null, 511));
        // A null config makes Placement.shouldShow return true, and loadSettings skips this
        // placement.
        inAppPlacement = new Placement("gp_inapp", null);

        ArrayList<Pair<String, Placement>> pairs = new ArrayList<>(placements.length);
        for (Placement placement : placements) {
            pairs.add(new Pair<>(placement.placementId, placement));
        }
        // toMap keeps only the last placement for a repeated ID, so a duplicate leaves this map
        // smaller than the array, which the check below detects.
        this.placements = MapsKt.toMap(pairs);
        // The given placements keep their array order and the two built-in ones are added last;
        // loadSettings iterates in this order.
        var mutablePlacementMap = new LinkedHashMap<>(this.placements);
        mutablePlacementMap.put("global", globalPlacement);
        mutablePlacementMap.put("gp_inapp", inAppPlacement);

        placementsById = mutablePlacementMap;

        // A placement using the reserved "global" ID also counts as a duplicate
        boolean duplicated = placements.length != this.placements.size();
        for (int i = 0; !duplicated && i < placements.length; i++) {
            duplicated = "global".equals(placements[i].placementId);
        }
        if (duplicated) {
            throw new RuntimeException("Placements contain duplicated IDs");
        }
    }

    public final void resetIfNewSession() {
        if (currentSessionId.equals(GameTextKt.getSessionManager().sessionId)) return;
        currentSessionId = GameTextKt.getSessionManager().sessionId;
        globalPlacement.shownCount = 0;
        placements.values().forEach(p -> p.shownCount = 0);
    }

    /**
     * EventBus delivers this on the main thread, and only after the registry has been registered
     * with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ConfigUpdatedEvent t) {
        loadSettings();
    }

    public final void loadSettings() {
        for (Placement p : placementsById.values()) {
            var placementConfig = p.config;
            if (placementConfig == null) continue;

            try {
                // Each placement reads its own key, for example rate_app_settings_global; an
                // absent or empty string leaves its config unchanged.
                String jsonOptions = GameTextKt.getRemoteConfig().getString("rate_app_settings_" + p.placementId);
                if (jsonOptions != null && !jsonOptions.isEmpty()) {
                    JSONObject json = new JSONObject(jsonOptions);
                    // Each opt call falls back to the current value, so the JSON may set any
                    // subset of the fields and leaves the rest as they were.
                    placementConfig.enabled = json.optBoolean("enabled", placementConfig.enabled);
                    placementConfig.minSecondsInterval = json.optLong("minSecondsInterval", placementConfig.minSecondsInterval);
                    placementConfig.minSessionTime = json.optLong("minSessionTime", placementConfig.minSessionTime);
                    placementConfig.maxSessionDisplays = json.optInt("maxSessionDisplays", placementConfig.maxSessionDisplays);
                    placementConfig.maxLifetimeDisplays = json.optInt("maxLifetimeDisplays", placementConfig.maxLifetimeDisplays);
                    placementConfig.minSecondsSinceFirstLaunch = json.optLong("minSecondsSinceFirstLaunch", placementConfig.minSecondsSinceFirstLaunch);
                    placementConfig.sessionMultiplier =
                            json.optDouble("globalMultiplierPerSessionDisplay", placementConfig.sessionMultiplier);

                    placementConfig.lifetimeMultiplier =
                            json.optDouble("globalMultiplierPerLifetimeDisplay", placementConfig.lifetimeMultiplier);

                    // customValues are merged: JSON keys add or overwrite entries, while existing
                    // keys missing from the JSON are kept.
                    JSONObject customValues = json.optJSONObject("customValues");
                    if (customValues != null) {
                        for (Iterator<String> it = customValues.keys(); it.hasNext(); ) {
                            String key = it.next();
                            Object value = customValues.opt(key);
                            if (value != null) {
                                placementConfig.customValues.put(key, value);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or a remote-config failure is logged here, and the loop then
                // moves on to the next placement.
                e.printStackTrace();
                AppLogger.logException(e);
            }
        }
    }
}
