/*
 * Binds app-level flags and counters to keys in one SharedPreferences file. Each is a PrefProperty
 * or PrefListProperty that pairs a key, a default and an adapter from PrefAdapters. All properties
 * are built in the constructor and share the instance passed in. The static KProperty array holds
 * references for seven named getters.
 */
package app.remoteconfig;

import android.content.SharedPreferences;

import app.prefadapters.PrefAdapters;
import app.preference.PrefProperty;
import app.prefhistory.PrefListProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

/** Typed [SharedPreferences] access for app-level flags. */
public final class AppPreferences {

    public static final KProperty[] properties;

    public final PrefProperty firstLaunchTime;
    public final PrefProperty showRateDialog;
    public final PrefProperty gpInAppReviewLaunches;
    public final PrefProperty notificationPermissionAskCount;
    public final PrefProperty notificationPermissionSkipCount;
    public final PrefProperty askedConsentCount;
    public final PrefListProperty rateDialogDisplays;
    public final PrefListProperty rateDialogLastDisplayTime;

    public AppPreferences(SharedPreferences sharedPreferences) {
        this.firstLaunchTime = new PrefProperty(sharedPreferences, "first_launch_time", 0L, PrefAdapters.LONG);
        this.showRateDialog = new PrefProperty(sharedPreferences, "show_rate_dialog", true, PrefAdapters.BOOLEAN);
        // The boxed default type matches the adapter in every property here: 0 with INT, 0L with
        // LONG and true with BOOLEAN.
        this.gpInAppReviewLaunches = new PrefProperty(sharedPreferences, "gp_iar_launches", 0, PrefAdapters.INT);
        this.notificationPermissionAskCount = new PrefProperty(sharedPreferences, "notif_perm_ask_count", 0, PrefAdapters.INT);
        this.notificationPermissionSkipCount = new PrefProperty(sharedPreferences, "notif_perm_skip_count", 0, PrefAdapters.INT);
        this.askedConsentCount = new PrefProperty(sharedPreferences, "asked_consent_count", 0, PrefAdapters.INT);
        // List-valued properties take an extra separator argument, an underscore, between the
        // default and the adapter.
        this.rateDialogDisplays = new PrefListProperty(sharedPreferences, "rate_dialog_displays", 0, "_", PrefAdapters.INT);
        this.rateDialogLastDisplayTime = new PrefListProperty(sharedPreferences, "rate_dialog_last_display_time", 0L, "_", PrefAdapters.LONG);
    }

    public final int getAskedConsentCount() {
        // getValue returns an untyped Object. Casting through Number rather than Integer accepts
        // any numeric box the adapter yields.
        return ((Number) this.askedConsentCount.getValue()).intValue();
    }

    static {
        KProperty firstRef = new PropertyReference1Impl(AppPreferences.class, "firstLaunchTimeMillis", "getFirstLaunchTimeMillis()J", 0);
        properties = new KProperty[]{firstRef, new PropertyReference1Impl(AppPreferences.class, "canShowRateDialog", "getCanShowRateDialog()Z", 0), new PropertyReference1Impl(AppPreferences.class, "canShowFirstSegmentedRateDialog", "getCanShowFirstSegmentedRateDialog()Z", 0), new PropertyReference1Impl(AppPreferences.class, "gpInAppReviewSuccessfulFlowLaunches", "getGpInAppReviewSuccessfulFlowLaunches()I", 0), new PropertyReference1Impl(AppPreferences.class, "notificationPermissionAskedCount", "getNotificationPermissionAskedCount()I", 0), new PropertyReference1Impl(AppPreferences.class, "notificationPermissionSkipCount", "getNotificationPermissionSkipCount()I", 0), new PropertyReference1Impl(AppPreferences.class, "askedConsentCount", "getAskedConsentCount()I", 0)};
    }
}
