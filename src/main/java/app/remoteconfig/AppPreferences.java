package app.remoteconfig;

import android.content.SharedPreferences;

import app.prefadapters.PrefAdapters;
import app.preference.PrefProperty;
import app.prefhistory.PrefListProperty;
import app.reflect.PropertyRef;
import app.reflect.ReflectionHolder;

import callbacks.ActivityTaskRunner;

/** Typed [SharedPreferences] access for app-level flags. */
public final class AppPreferences {

    public static final ActivityTaskRunner[] properties;

    public final PrefProperty firstLaunchTime;
    public final PrefProperty showRateDialog;
    public final PrefProperty gpInAppReviewLaunches;
    public final PrefProperty notificationPermissionAskCount;
    public final PrefProperty notificationPermissionSkipCount;
    public final PrefProperty askedConsentCount;
    public final PrefListProperty rateDialogDisplays;
    public final PrefListProperty rateDialogLastDisplayTime;

    /**
     * The key strings are persisted names. Renaming one makes existing stored values unreachable.
     */
    public AppPreferences(SharedPreferences sharedPreferences) {
        // Long defaults must be 0L to match the LONG adapter, and int defaults must be plain 0 for
        // INT.
        this.firstLaunchTime = new PrefProperty(sharedPreferences, "first_launch_time", 0L, PrefAdapters.LONG);
        this.showRateDialog = new PrefProperty(sharedPreferences, "show_rate_dialog", true, PrefAdapters.BOOLEAN);
        this.gpInAppReviewLaunches = new PrefProperty(sharedPreferences, "gp_iar_launches", 0, PrefAdapters.INT);
        this.notificationPermissionAskCount = new PrefProperty(sharedPreferences, "notif_perm_ask_count", 0, PrefAdapters.INT);
        this.notificationPermissionSkipCount = new PrefProperty(sharedPreferences, "notif_perm_skip_count", 0, PrefAdapters.INT);
        this.askedConsentCount = new PrefProperty(sharedPreferences, "asked_consent_count", 0, PrefAdapters.INT);
        // List items share one stored string joined by "_", so items must not contain "_".
        this.rateDialogDisplays = new PrefListProperty(sharedPreferences, "rate_dialog_displays", 0, "_", PrefAdapters.INT);
        this.rateDialogLastDisplayTime = new PrefListProperty(sharedPreferences, "rate_dialog_last_display_time", 0L, "_", PrefAdapters.LONG);
    }

    public final int getAskedConsentCount() {
        // Goes through Number because the property value is boxed.
        return ((Number) this.askedConsentCount.getValue()).intValue();
    }

    static {
        PropertyRef firstRef = new PropertyRef(AppPreferences.class, "firstLaunchTimeMillis", "getFirstLaunchTimeMillis()J");
        ReflectionHolder.factory.getClass();
        properties = new ActivityTaskRunner[]{firstRef, new PropertyRef(AppPreferences.class, "canShowRateDialog", "getCanShowRateDialog()Z"), new PropertyRef(AppPreferences.class, "canShowFirstSegmentedRateDialog", "getCanShowFirstSegmentedRateDialog()Z"), new PropertyRef(AppPreferences.class, "gpInAppReviewSuccessfulFlowLaunches", "getGpInAppReviewSuccessfulFlowLaunches()I"), new PropertyRef(AppPreferences.class, "notificationPermissionAskedCount", "getNotificationPermissionAskedCount()I"), new PropertyRef(AppPreferences.class, "notificationPermissionSkipCount", "getNotificationPermissionSkipCount()I"), new PropertyRef(AppPreferences.class, "askedConsentCount", "getAskedConsentCount()I")};
    }
}
