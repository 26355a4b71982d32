/*
 * Forwards an event to the tracker's h call under the "fp" origin, but only after three EventRules
 * checks pass: the origin is not excluded, the event name is allowed, and the parameters are
 * allowed for that origin and name.
 */
package analytics;

import android.os.Bundle;

import androidx.recyclerview.widget.d0_2;

import com.google.android.gms.internal.measurement.g1_2;

import java.util.concurrent.ConcurrentHashMap;

import checks.Checks;
import rules.EventRules;

/**
 * Implements {@link Analytics}, calls will be delegated to the tracker.
 */
public final class AnalyticsImpl implements Analytics {
    public final d0_2 tracker;
    public static volatile AnalyticsImpl instance;

    public AnalyticsImpl(d0_2 appMeasurement) {
        Checks.notNull(appMeasurement);
        this.tracker = appMeasurement;
        new ConcurrentHashMap<>();
    }

    /**
     * Each check returns early, so a failing rule silently drops the event and later rules are not
     * evaluated.
     */
    public final void logEvent(Bundle bundle, String eventName) {
        if (EventRules.excludedOrigins.contains("fp")) {
            return;
        }
        if (!EventRules.isEventAllowed(eventName, bundle)) {
            return;
        }
        if (!EventRules.areParamsAllowed("fp", bundle, eventName)) {
            return;
        }

        ((g1_2) tracker.m).h("fp", eventName, bundle, true);
    }
}
