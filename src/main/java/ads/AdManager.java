/*
 * Chooses, loads and shows ads for a fixed set of named placements, keeping each placement's ad
 * unit in step with remote config, store platform and the user's consent. Remote config fills
 * per-platform ad units into the placements. refreshPlacement then selects one unit per placement
 * from the Google Play entry, and findPlacement attaches a binder, one shared per ad network,
 * created on demand and initialized once consent has been asked. Interstitials pass
 * canShowInterstitial's pacing and checks, showAd consumes the loaded ad, and onAdDismissed
 * reports the result and preloads the next. Event-bus handlers on the main thread rerun refreshes,
 * banner updates and pending binder initialization when consent, privacy, premium status, config
 * or the session change.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.startup.AppLogger;
import app.startup.BaseApplication;
import app.util.Lazy;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import events.PremiumStatusChangedEvent;
import events.PrivacyUpdatedEvent;
import events.ConfigUpdatedEvent;
import events.SessionStartEvent;
import events.ConsentChangedEvent;

import app.promo.PrivacyStatusManager;

import store.Flags;
import app.promo.StorePlatform;

import core.GameTextKt;

import app.remoteconfig.ConfigSource;

import app.billing.BillingManager;

import app.consent.ConsentManager;
import app.consent.ConsentState;
import app.consent.ConsentStatus;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import net.zalneza.commonlib.api.models.UserPrivacyStatus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {
    public final Context context;
    /**
     * One binder per ad network, shared by every placement whose ad unit uses that network; filled
     * lazily by findPlacement.
     */
    public final HashMap<AdNetwork, AdBinder> binders;
    /**
     * Binders created while consent was NotAsked; each is retried on ConsentChangedEvent and
     * removed once initializeBinder accepts it.
     */
    public final ArrayList<AdBinder> pendingBinders;
    public final InterstitialSettings config;
    /**
     * Fixed set of placements: remote config and refreshes only modify these entries and never add
     * or remove any, and lookups of an unknown ID throw.
     */
    public final AdUnitConfig[] placements;
    /**
     * Banners whose visibility is re-evaluated by updateBanners and refreshPlacement;
     * updateBanners removes entries whose activity or container is gone.
     */
    public final ArrayList<BannerParams> managedBanners;
    /**
     * Time of the last shown interstitial (initially construction or session start) and how many
     * have been shown; canShowInterstitial reads both to pace ads.
     */
    public AdTimer pacing;
    public final SharedPreferences prefs;
    /**
     * Activity, placement ID and result callback of the interstitial being shown; showAd sets them
     * and onAdDismissed reads them.
     */
    public WeakReference<AppCompatActivity> activityRef;
    public String pendingPlacementId;
    public boolean busy;
    public boolean initialized;
    public Function1 pendingCallback;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdManager(Context context, SharedPreferences prefs, InterstitialSettings config, AdUnitConfig[] placements) {
        this.context = context;
        this.prefs = prefs;
        this.config = config;
        this.placements = placements;
        this.binders = new HashMap<>();
        this.pendingBinders = new ArrayList<>();
        this.managedBanners = new ArrayList<>();
        // Pacing starts at construction, so the first interstitial waits out its delay measured
        // from here.
        this.pacing = new AdTimer(System.currentTimeMillis());
    }

    /**
     * Ads are suppressed while the billing manager's storage holds any item or a game is in
     * progress; a null billing manager adds nothing to the busy state.
     */
    public static boolean isBusy() {
        BillingManager billing = BaseApplication.instance.gppmManager;
        return billing != null && billing.storage.items.size() > 0 || GameTextKt.isGameRunning();
    }

    /**
     * Looks up a placement and attaches its binder without re-selecting the ad unit, which lets
     * refreshPlacement call it without recursing into itself.
     */
    public static AdUnitConfig findPlacementWithoutRefresh(AdManager manager, String placementId) {
        return manager.findPlacement(placementId, false);
    }

    /**
     * Maps the JSON network name to an AdNetwork: "ironSource" and "unityLP" both give
     * UnityLevelPlay, and "admob" gives Admob. A missing or empty name yields null silently, while
     * any other name is logged and also yields null. A missing adId becomes an empty string, so
     * {"network":"admob"} gives an Admob unit with adId "".
     */
    public static AdUnit parseAdUnit(JSONObject json) throws JSONException {
        String networkId;
        if (json.has("network")) {
            networkId = json.getString("network");
        } else {
            networkId = null;
        }

        AdNetwork network;
        if (networkId != null && networkId.length() != 0) {
            switch (networkId) {
                case "ironSource":
                case "unityLP":
                    network = AdNetwork.UnityLevelPlay;
                    break;
                case "admob":
                    network = AdNetwork.Admob;
                    break;
                default:
                    network = AdNetwork.None;
            }

            if (network == AdNetwork.None) {
                AppLogger.logMessage("Unknown ad network ID: " + networkId);
                return null;
            }
        } else {
            network = null;
        }

        String adId = json.has("adId") ? json.optString("adId") : "";
        return network != null ? new AdUnit(network, adId) : null;
    }

    /**
     * When nothing is shown, the callback gets false. This covers a failed check and any
     * exception, including an unknown or non-interstitial "interstitial" placement. When an ad is
     * shown, the callback is left to showAd and onAdDismissed.
     */
    public static void showInterstitial(AdManager manager, AppCompatActivity activity, Function1 callback) {
        try {
            if (manager.canShowInterstitial()) {
                manager.showAd(manager.getPlacementOfType("interstitial", AdFormat.Interstitial, false), activity, null, callback);
                return;
            }
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        callback.invoke(Boolean.FALSE);
    }

    /**
     * Returns false, without initializing, while consent has not been asked yet. The caller then
     * keeps the binder in pendingBinders and retries on ConsentChangedEvent. A null consent state
     * does not block initialization.
     */
    public static boolean initializeBinder(AdBinder binder) {
        ConsentState consent = BaseApplication.instance.consentState;
        if (consent != null && consent.state == ConsentStatus.NotAsked) {
            return false;
        }
        // findPlacement creates only AdMobManager binders, and this cast relies on that.
        AdMobManager admob = (AdMobManager) binder;
        try {
            // A failure inside MobileAds.initialize is only logged, and the method still returns
            // true, so the binder is not kept for another retry.
            MobileAds.initialize(admob.context, new AdMobInitListener(admob));
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        return true;
    }

    /**
     * Returns false only when the activity is gone or destroyed, or the container view has been
     * collected; updateBanners then drops the entry. In every other case it returns true so
     * the entry is kept, and the banner is shown or hidden depending on the current checks.
     */
    public static boolean updateBanner(BannerParams params) {
        if (params.activityRef.get() != null) {
            Reference activityRef = params.activityRef;
            if (!((AppCompatActivity) activityRef.get()).isDestroyed()) {
                Reference containerRef = params.containerRef;
                if (containerRef.get() != null) {
                    AdUnitConfig placement = params.placement;
                    // A placement with no ad unit keeps its entry but is neither shown nor hidden.
                    if (placement.adUnit == null) {
                        return true;
                    }
                    // Showing requires all of these: not busy, consent asked or no consent state,
                    // every show check true, and the placement enabled. If all hold but there is
                    // no binder, nothing is shown, yet the entry is kept.
                    if (!isBusy()) {
                        ConsentState consent = BaseApplication.instance.consentState;
                        if ((consent != null ? consent.state : null) != ConsentStatus.NotAsked) {
                            boolean checksPassed = true;
                            for (Object check : placement.showChecks) {
                                if (!(Boolean) ((Function0) check).invoke()) {
                                    checksPassed = false;
                                    break;
                                }
                            }
                            if (checksPassed && placement.enabled) {
                                AdBinder binder = placement.binder;
                                if (binder != null) {
                                    String adId = placement.adUnit.adId;
                                    AppCompatActivity activity = (AppCompatActivity) activityRef.get();
                                    ViewGroup container = (ViewGroup) containerRef.get();
                                    ((AdMobManager) binder).showBanner(adId, activity, container, params.reloadOnResume);
                                }
                                return true;
                            }
                        }
                    }
                    // Any failed condition above falls through to here and hides the banner under
                    // the current ad ID.
                    AdBinder binder = placement.binder;
                    if (binder != null) {
                        String adId = placement.adUnit.adId;
                        ((AdMobManager) binder).hideBanner(adId);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Combines placement state, binder readiness and pacing. The placement is resolved without
     * refresh, so findPlacement may still create its binder here, and an unknown or
     * non-interstitial placement throws.
     */
    public boolean canShowInterstitial() {
        AdUnitConfig placement = getPlacementOfType("interstitial", AdFormat.Interstitial, false);
        if (!placement.enabled) {
            return false;
        }
        int shownCount = this.pacing.count;
        InterstitialSettings settings = config;
        int[] timings = settings.timingsSeconds;
        // The delay grows with the number of shown ads and is clamped to the last entry. With
        // timings {30, 60, 90} and 5 shown ads, the index is min(5, 2) = 2, giving 90 s = 90000
        // ms.
        int delayMs = timings[Math.min(shownCount, timings.length - 1)] * 1000;
        long elapsed = System.currentTimeMillis() - this.pacing.timestamp;
        // While the stored displayed count is 0 or absent, minIntervalSeconds is added on top;
        // with minIntervalSeconds 20 the example above becomes 110000 ms.
        if (prefs.getInt("lft_interstitials_displayed", 0) == 0) {
            delayMs += settings.minIntervalSeconds * 1000;
        }
        if (placement.adUnit == null) {
            return false;
        }
        AdBinder binder = placement.binder;
        if (binder == null) {
            return false;
        }
        AdMobManager admob = (AdMobManager) binder;
        if (!admob.ready) {
            return false;
        }
        // Only a loaded ad on the binder can be shown. The remaining checks run in this order:
        // busy state, per-session cap, pacing delay, then each show check.
        if (admob.interstitialAd != null) {
            if (isBusy()) {
                return false;
            }
            if (this.pacing.count >= settings.maxPerSession) {
                return false;
            }
            // elapsed is measured from pacing.timestamp, which showAd resets whenever an ad is
            // shown.
            if (elapsed < delayMs) {
                return false;
            }
            for (Object check : placement.showChecks) {
                if (!(Boolean) ((Function0) check).invoke()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when the binder held a loaded interstitial and showed it; the result callback
     * then waits for onAdDismissed. Otherwise the callback gets false at once and a new load
     * starts for the placement. beforeShow runs first in both cases.
     */
    public boolean showAd(AdUnitConfig placementInfo, AppCompatActivity activity, Function0 beforeShow, Function1 callback) {
        if (beforeShow != null) {
            beforeShow.invoke();
        }
        // These are stored before showing so that onAdDismissed, reached through the binder's
        // dismissCallback, can find the callback, activity and placement.
        this.pendingCallback = callback;
        this.activityRef = new WeakReference<>(activity);
        String placementId = this.pendingPlacementId = placementInfo.placementId;
        AdBinder binder = placementInfo.binder;
        // Dismiss callback handed to the binder
        Function0 onDismiss = () -> { this.onAdDismissed(); return Unit.INSTANCE; };
        AdMobManager admob = (AdMobManager) binder;
        InterstitialAd ad = admob.interstitialAd;
        boolean shown = false;
        if (ad != null) {
            admob.dismissCallback = onDismiss;
            ad.show(activity);
            // The loaded ad is consumed; canShowInterstitial returns false until preloadAd loads
            // another.
            admob.interstitialAd = null;
            shown = true;
        }

        if (shown) {
            // Updating the timestamp and count here drives the delay and the session cap in
            // canShowInterstitial.
            this.pacing.timestamp = System.currentTimeMillis();
            this.pacing.count++;
        } else {
            // Clearing the pending state makes a later onAdDismissed return without reporting a
            // show that never happened.
            this.pendingCallback = null;
            this.activityRef = null;
            this.pendingPlacementId = null;
            if (callback != null) {
                callback.invoke(Boolean.FALSE);
            }
            this.preloadAd(placementId);
        }
        return shown;
    }

    /**
     * Only updates settings and placement data. The ad unit actually used changes once
     * refreshPlacement runs, which the ConfigUpdatedEvent handler does afterwards. Key names for
     * the interstitial limits come from the settings object.
     */
    public void applyRemoteConfig(ConfigSource config) throws JSONException {
        InterstitialSettings settings = this.config;
        settings.maxPerSession = config.getInt(settings.maxPerSessionKey);
        settings.minIntervalSeconds = config.getInt(settings.extraDelayKey);
        String timings = config.getString(settings.timingsKey);
        int[] result;
        // Timings are a comma-separated list of seconds, so " 30, 60,120" gives {30, 60, 120}. An
        // empty or null string keeps the current timings, while any non-integer item replaces them
        // with an empty array.
        if (timings != null && timings.length() != 0) {
            try {
                Iterable<String> parts = StringsKt.split(timings, new char[]{','}, false, 0);
                ArrayList<Integer> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : parts) {
                    values.add(Integer.valueOf(Integer.parseInt(StringsKt.trim((CharSequence) part).toString())));
                }

                result = new int[values.size()];
                Iterator<Integer> iterator = values.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    result[index] = iterator.next().intValue();
                    index++;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                result = new int[0];
            }
        } else {
            result = null;
        }

        settings.timingsSeconds = result == null ? settings.timingsSeconds : result;

        // The placements JSON maps placement IDs to objects with an optional "enabled" flag and a
        // "platforms" object keyed by "googlePlay" or "amazon".
        String placementsJson = config.getString("ad_placements");
        if (placementsJson.length() > 0) {
            JSONObject root = new JSONObject(placementsJson);
            Iterator<String> keys = root.keys();

            while (keys.hasNext()) {
                String placementId = keys.next();
                JSONObject placementJson = root.getJSONObject(placementId);
                AdUnitConfig placementInfo = null;
                for (AdUnitConfig candidate : this.placements) {
                    if (Intrinsics.areEqual(candidate.placementId, placementId)) {
                        placementInfo = candidate;
                        break;
                    }
                }

                if (placementInfo == null) {
                    AppLogger.logMessage("Ads RemoteConfig has unknown placement ID: " + placementId);
                } else {
                    // If "enabled" is absent, the current value is kept.
                    placementInfo.enabled = placementJson.optBoolean("enabled", placementInfo.enabled);
                    JSONObject platformsJson = placementJson.optJSONObject("platforms");
                    if (platformsJson != null) {
                        Iterator<String> platformKeys = platformsJson.keys();

                        while (platformKeys.hasNext()) {
                            String platformId = platformKeys.next();
                            JSONObject platformJson = platformsJson.getJSONObject(platformId);
                            StorePlatform platform;
                            if (Intrinsics.areEqual(platformId, "googlePlay")) {
                                platform = StorePlatform.GooglePlay;
                            } else if (Intrinsics.areEqual(platformId, "amazon")) {
                                platform = StorePlatform.Amazon;
                            } else {
                                platform = null;
                            }

                            if (platform == null) {
                                AppLogger.logMessage("Unknown platform ID: " + platformId);
                                continue;
                            }

                            ArrayList platforms = placementInfo.platforms;
                            AdUnitPlatform platformUnit = null;
                            for (Object item : platforms) {
                                if (((AdUnitPlatform) item).platform == platform) {
                                    platformUnit = (AdUnitPlatform) item;
                                    break;
                                }
                            }

                            // A missing platform entry is created with a placeholder AdUnit(None,
                            // "") default, which is overwritten below when the JSON yields a unit.
                            if (platformUnit == null) {
                                platformUnit = new AdUnitPlatform(platform, new AdUnit(AdNetwork.None, ""));
                                platforms.add(platformUnit);
                            }

                            // The default unit comes from a nested "defaultAdUnit" object if
                            // present, otherwise from network and adId fields on the platform
                            // object itself. A null result keeps the previous default.
                            AdUnit defaultRequest = parseAdUnit(platformJson.has("defaultAdUnit")
                                    ? platformJson.optJSONObject("defaultAdUnit") : platformJson);
                            if (defaultRequest != null) {
                                platformUnit.defaultRequest = defaultRequest;
                            }

                            // Unlike the default, the no-CCMP and CS0 units are replaced whenever
                            // their object is present, so an object with an unknown or missing
                            // network clears them to null.
                            JSONObject noCcmpJson = platformJson.optJSONObject("adUnitNoCCMP");
                            if (noCcmpJson != null) {
                                platformUnit.noCcmpRequest = parseAdUnit(noCcmpJson);
                            }

                            JSONObject cs0Json = platformJson.optJSONObject("adUnitCS0");
                            if (cs0Json != null) {
                                platformUnit.cs0Request = parseAdUnit(cs0Json);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does the same lookup as findPlacement, then throws if the placement's format differs, for
     * example when asking for "interstitial" as Banner.
     */
    public AdUnitConfig getPlacementOfType(String placementId, AdFormat type, boolean refresh) {
        AdUnitConfig info = this.findPlacement(placementId, refresh);
        if (info.format != type) {
            throw new RuntimeException("Ad placement " + placementId + " not of type " + type);
        }
        return info;
    }

    /**
     * Throws for an unknown ID. After an optional refresh, it keeps the current binder when its
     * network matches the ad unit's; otherwise it takes the shared binder for that network or
     * creates one. Only Admob binders can be created, and only when settings.config is set;
     * UnityLevelPlay and other networks throw. A placement without an ad unit is returned with its
     * binder untouched.
     */
    public AdUnitConfig findPlacement(String placementId, boolean refresh) {
        AdUnitConfig info = null;
        for (AdUnitConfig candidate : this.placements) {
            if (Intrinsics.areEqual(candidate.placementId, placementId)) {
                info = candidate;
                break;
            }
        }

        if (info == null) {
            throw new RuntimeException("Ad placement " + placementId + " not found");
        }
        if (refresh) {
            this.refreshPlacement(info);
        }

        AdUnit request = info.adUnit;
        if (request != null) {
            AdBinder current = info.binder;
            if (current != null) {
                AdMobManager admob = (AdMobManager) current;
                AdNetwork network = request.network;
                if (admob.network == network) {
                    return info;
                }
            }
            AdNetwork network = request.network;
            AdBinder binder = this.binders.get(network);
            if (binder == null) {
                InterstitialSettings settings = config;
                if (network != AdNetwork.Admob) {
                    if (network == AdNetwork.UnityLevelPlay) {
                        throw new RuntimeException("UnityLevelPlay settings not defined");
                    }
                    throw new RuntimeException("Can't create binder for network " + network);
                }
                if (settings.config == null) {
                    throw new RuntimeException("Admob settings not defined");
                }
                binder = new AdMobManager(this.context, settings.config);
                // A new binder goes into binders even when initialization must wait; in that case
                // it also joins pendingBinders until consent has been asked.
                if (!initializeBinder(binder)) {
                    this.pendingBinders.add(binder);
                }
                this.binders.put(network, binder);
            }
            info.binder = binder;
        }
        return info;
    }

    /**
     * Re-selects the ad unit with refresh=true before loading, so the request matches current
     * consent. Nothing loads while busy, when the placement is disabled or has no unit, when the
     * binder is missing or not ready, or when any preload check is false.
     */
    public void preloadAd(String placementId) {
        if (isBusy()) {
            return;
        }
        AdUnitConfig info = this.getPlacementOfType(placementId, AdFormat.Interstitial, true);
        if (info.enabled && info.adUnit != null) {
            AdBinder binder = info.binder;
            if (binder != null && ((AdMobManager) binder).ready) {
                for (Object check : info.preloadChecks) {
                    if (!(Boolean) ((Function0) check).invoke()) {
                        return;
                    }
                }

                String adId = info.adUnit.adId;
                ((AdMobManager) info.binder).loadInterstitial(adId);
            }
        }
    }

    /**
     * Clearing pendingPlacementId first makes a repeated dismissal return at once. The callback
     * gets true and the next ad is preloaded only while the activity is alive and neither
     * destroyed nor finishing. Otherwise the callback is not invoked, and pendingCallback and
     * activityRef remain until the next showAd.
     */
    public void onAdDismissed() {
        String placementId = this.pendingPlacementId;
        this.pendingPlacementId = null;
        if (placementId == null) {
            return;
        }

        WeakReference<AppCompatActivity> ref = this.activityRef;
        if ((ref != null ? ref.get() : null) != null
                && !this.activityRef.get().isDestroyed()
                && !this.activityRef.get().isFinishing()) {
            // An IllegalStateException from the callback is logged, and the preload still runs
            // afterwards.
            try {
                Function1 cb = this.pendingCallback;
                if (cb != null) {
                    cb.invoke(Boolean.TRUE);
                }
            } catch (IllegalStateException ex) {
                AppLogger.logException(ex);
            }

            this.pendingCallback = null;
            this.preloadAd(placementId);
            this.activityRef = null;
        }
    }

    /**
     * Selects this placement's ad unit from its Google Play platform entry; other platform entries
     * are ignored here. With no such entry, the placement is emptied: a managed banner is hidden,
     * a native ad is torn down, and adUnit and binder become null. Otherwise the unit is chosen by
     * consent and applied, and a managed banner is re-shown through its binder.
     */
    public void refreshPlacement(AdUnitConfig placement) {
        AdUnitPlatform platformUnit = null;
        for (Object item : placement.platforms) {
            if (((AdUnitPlatform) item).platform == StorePlatform.GooglePlay) {
                platformUnit = (AdUnitPlatform) item;
                break;
            }
        }

        AdFormat format = placement.format;
        String placementId = placement.placementId;
        BannerParams bannerParams = null;
        if (format == AdFormat.Banner) {
            // Only banners registered through managedBanners are re-shown after the request
            // changes.
            for (BannerParams params : this.managedBanners) {
                if (Intrinsics.areEqual(params.placement.placementId, placementId)) {
                    bannerParams = params;
                    break;
                }
            }
        }

        if (platformUnit == null) {
            AdUnit request = placement.adUnit;
            if (request != null && bannerParams != null) {
                AdBinder binder = placement.binder;
                if (binder != null) {
                    ((AdMobManager) binder).hideBanner(request.adId);
                }
            }
            if (placement.adUnit != null && format == AdFormat.Native) {
                AdBinder binder = placement.binder;
                if (binder != null) {
                    AdMobManager admob = (AdMobManager) binder;
                    // A native ad not yet on screen is dropped by clearing pendingNative. One on
                    // screen has its container hidden and its NativeAdView removed and destroyed.
                    if (!admob.nativeShowing) {
                        admob.pendingNative = null;
                    } else {
                        View container = admob.container;
                        if (container != null) {
                            container.setVisibility(View.GONE);
                            // Walk the container's view tree looking for the native ad view
                            ViewTreeIterator iterator = new ViewTreeIterator(admob.container);
                            Object found;
                            do {
                                if (!iterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = iterator.next();
                            } while (!(found instanceof NativeAdView));

                            NativeAdView adView = found instanceof NativeAdView ? (NativeAdView) found : null;
                            // When no NativeAdView is in the tree, the whole container is emptied
                            // instead.
                            if (adView == null) {
                                AppLogger.logMessage("Can't destroy native ad: NativeAdView not found");
                                admob.container.removeAllViews();
                            } else {
                                try {
                                    admob.container.removeView(adView);
                                    adView.destroy();
                                } catch (Exception ex) {
                                    AppLogger.logException(ex);
                                }
                            }
                            // Drops the binder's reference to the container views.
                            admob.container = null;
                        }
                    }
                }
            }
            placement.adUnit = null;
            placement.binder = null;
            return;
        }

        // The CS0 unit is considered only when it is configured and the IAB TCF data says GDPR
        // applies.
        boolean useCs0 = false;
        if (platformUnit.cs0Request != null) {
            Lazy preferences = Flags.prefs;
            int gdprApplies = ((SharedPreferences) preferences.getValue()).getInt("IABTCF_gdprApplies", -1);
            // IABTCF_gdprApplies 1 maps to TRUE, 0 to FALSE, and anything else, including the -1
            // default for a missing key, to null. Only TRUE goes on to the consent checks.
            Boolean applies = gdprApplies != 0 ? gdprApplies != 1 ? null : Boolean.TRUE : Boolean.FALSE;
            if (Intrinsics.areEqual(applies, Boolean.TRUE)) {
                String purposeConsents = ((SharedPreferences) preferences.getValue()).getString("IABTCF_PurposeConsents", "");
                if (purposeConsents == null) {
                    purposeConsents = "";
                }
                String vendorConsents = ((SharedPreferences) preferences.getValue()).getString("IABTCF_VendorConsents", "");
                if (vendorConsents == null) {
                    vendorConsents = "";
                }
                String vendorLegitimateInterests = ((SharedPreferences) preferences.getValue()).getString("IABTCF_VendorLegitimateInterests", "");
                if (vendorLegitimateInterests == null) {
                    vendorLegitimateInterests = "";
                }
                String purposeLegitimateInterests = "";
                String storedPurposeLegitimateInterests = ((SharedPreferences) preferences.getValue()).getString("IABTCF_PurposeLegitimateInterests", "");
                if (storedPurposeLegitimateInterests != null) {
                    purposeLegitimateInterests = storedPurposeLegitimateInterests;
                }
                // Vendor 755's consent and legitimate-interest bits are read once and reused for
                // every purpose below.
                boolean vendorConsent = Flags.isBitSet(755, vendorConsents);
                boolean vendorLegitimateInterest = Flags.isBitSet(755, vendorLegitimateInterests);

                // Full consent needs purpose 1 and vendor 755, plus purposes 2, 7, 9 and 10
                // by consent or legitimate interest; anything less selects the CS0 ad unit
                boolean fullConsent = true;
                for (Object purpose : Collections.singletonList(1)) {
                    if (!Flags.isBitSet(((Number) purpose).intValue(), purposeConsents)) {
                        fullConsent = false;
                        break;
                    }
                }
                // Example: purpose 1 and the vendor consent are set, and purposes 2, 9 and 10 are
                // consented, but purpose 7 has only its legitimate-interest bit without vendor
                // legitimate interest. Purpose 7 fails, fullConsent becomes false and CS0 is used.
                if (fullConsent && vendorConsent) {
                    for (Object purpose : (Iterable) CollectionsKt.listOf(new Integer[]{2, 7, 9, 10})) {
                        int purposeId = ((Number) purpose).intValue();
                        if (!(Flags.isBitSet(purposeId, purposeLegitimateInterests) && vendorLegitimateInterest
                                || Flags.isBitSet(purposeId, purposeConsents) && vendorConsent)) {
                            fullConsent = false;
                            break;
                        }
                    }
                } else {
                    fullConsent = false;
                }
                useCs0 = !fullConsent;
            }
        }

        // Without CS0, the no-CCMP unit is used only when the consent manager is missing or
        // disabled and the privacy status reports GDPR as TRUE; every other case takes the default
        // unit.
        AdUnit selected;
        if (useCs0) {
            selected = platformUnit.cs0Request;
        } else if (platformUnit.noCcmpRequest != null) {
            BaseApplication app = BaseApplication.instance;
            ConsentManager consent = app.consentState;
            if (consent == null || !consent.enabled) {
                PrivacyStatusManager privacy = app.privacyStatusManager;
                UserPrivacyStatus status = privacy.privacyStatus;
                if (status != null && Intrinsics.areEqual(status.getGdpr(), Boolean.TRUE)) {
                    selected = platformUnit.noCcmpRequest;
                } else {
                    selected = platformUnit.defaultRequest;
                }
            } else {
                selected = platformUnit.defaultRequest;
            }
        } else {
            selected = platformUnit.defaultRequest;
        }

        AdUnit current = placement.adUnit;
        // A changed unit is applied by format. Banners first hide the old banner under its old ID.
        // Other formats except native switch directly, and a native placement keeps its current
        // unit while one is set.
        if (current != null && (current.network != selected.network
                || !Intrinsics.areEqual(current.adId, selected.adId))) {
            if (format != AdFormat.Banner) {
                if (format != AdFormat.Native || placement.adUnit == null) {
                    placement.adUnit = selected;
                }
            } else {
                if (bannerParams != null) {
                    AdBinder binder = placement.binder;
                    if (binder != null) {
                        ((AdMobManager) binder).hideBanner(current.adId);
                    }
                }
                placement.adUnit = selected;
            }
        } else {
            placement.adUnit = selected;
        }

        // findPlacementWithoutRefresh attaches a binder for the selected unit's network before
        // updateBanner shows or hides the banner. updateBanner's result is ignored here, so
        // removing dead entries is left to updateBanners.
        if (bannerParams != null) {
            findPlacementWithoutRefresh(this, placementId);
            updateBanner(bannerParams);
        }
    }

    /**
     * Re-selects the ad unit of every placement, in array order.
     */
    public void refreshAll() {
        for (AdUnitConfig info : placements) {
            refreshPlacement(info);
        }
    }

    /**
     * A premium change re-evaluates only the managed banners, since interstitial checks run anew
     * on each show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PremiumStatusChangedEvent event) {
        this.updateBanners();
    }

    /**
     * Removing through the iterator drops entries whose activity or container is gone while the
     * list is being walked.
     */
    public void updateBanners() {
        Iterator<BannerParams> iterator = this.managedBanners.iterator();
        while (iterator.hasNext()) {
            BannerParams params = iterator.next();
            if (!updateBanner(params)) {
                iterator.remove();
            }
        }
    }

    /**
     * Ad units are re-selected and banners updated first, then binders that waited for consent are
     * initialized; any still refused stay pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConsentChangedEvent event) {
        refreshAll();
        updateBanners();

        Iterator<AdBinder> iterator = pendingBinders.iterator();
        while (iterator.hasNext()) {
            AdBinder binder = iterator.next();
            if (initializeBinder(binder)) {
                iterator.remove();
            }
        }
    }

    /**
     * The no-CCMP choice in refreshPlacement reads the privacy status, so every placement is
     * re-selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrivacyUpdatedEvent event) {
        this.refreshAll();
    }

    /**
     * A fresh AdTimer stamped now replaces the pacing state for the new session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionStartEvent event) {
        this.pacing = new AdTimer(System.currentTimeMillis());
    }

    /**
     * Placements are refreshed even when fetching or applying the config fails, since that failure
     * is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigUpdatedEvent event) {
        try {
            applyRemoteConfig(GameTextKt.fetchRemoteConfig());
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        this.refreshAll();
    }
}
