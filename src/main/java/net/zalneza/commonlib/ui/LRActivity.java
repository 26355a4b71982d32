/*
 * Base activity that ties each screen into the app's shared billing, consent, ad and event-bus
 * services. onCreate connects billing, creates a task runner and, when a subclass asks for consent
 * handling, requests UMP consent information and queues a ConsentTask ahead of an
 * ActivityCallbackTask. setContentView installs the toolbar, decides canShowAds, runs the one-time
 * AdManager setup, registers an auto-managed banner, drains the task queue and schedules a delayed
 * consent retry. onStart and onStop bracket the event-bus registration, so the @Subscribe handlers
 * only fire while the activity is started. Subclasses adjust behaviour through needsConsentPrompt,
 * getBannerAdUnitName, isBannerTopAligned and isHomeButtonVisible.
 */
package net.zalneza.commonlib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;

import ads.AdConfig;
import ads.AdFormat;
import ads.AdManager;
import ads.AdMobManager;
import ads.AdUnitConfig;
import ads.BannerParams;

import util.BundleFunction;

import app.billing.BillingManager;
import app.billing.PurchaseFlowTask;
import app.billing.UnitFunction;

import app.consent.ConsentCallback;
import app.consent.ConsentManager;
import app.consent.ConsentState;
import app.consent.ConsentStatus;

import com.android.billingclient.api.BillingFlowParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import com.google.android.ump.ConsentInformation;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.startup.BaseApplication;
import app.startup.AppLogger;

import events.AdClosedEvent;
import events.FatalErrorEvent;
import events.PurchaseRequestEvent;
import events.ConsentChangedEvent;

import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;


import net.zalneza.chess_openings.R;
import net.zalneza.commonlib.api.models.UserPrivacyStatus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.android.billingclient.api.ProductDetails;

import app.promo.PrivacyStatusCallback;
import app.promo.PrivacyStatusManager;



import core.GameTextKt;

import support.RequestRateLimiter;

import tasks.ActivityCallbackTask;
import tasks.ActivityTaskRunner;
import tasks.ConsentTask;
import tasks.LifecycleTask;

public abstract class LRActivity extends AppCompatActivity {

    /**
     * Set in setContentView: true unless consent handling is on, consent is still NotAsked and
     * there are no purchases.
     */
    public boolean canShowAds;
    /**
     * Guards showConsentFormIfReady against showing the form twice; an AdClosedEvent clears it.
     */
    public boolean consentFormShown;
    /**
     * Created in onCreate; its queue is drained in setContentView and onResume and emptied in
     * onDestroy.
     */
    public ActivityTaskRunner taskRunner;
    public Function1 adHolder;
    public final boolean homeButtonVisible = true;

    public Toolbar toolbar;
    public final boolean showToolbarShadow = true;

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // A failure while reading the decor view is only logged, and creation continues.
            getWindow().getDecorView();
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        super.onCreate(savedInstanceState);
        BaseApplication app = BaseApplication.instance;
        // Billing only connects when the application's manager is a BillingManager; otherwise bm
        // stays null and the step is skipped.
        BillingManager bm = app.gppmManager instanceof BillingManager ? app.gppmManager : null;
        if (bm != null)
            bm.startConnection();

        // The runner is given a main-looper Handler for running its queued tasks.
        taskRunner = new ActivityTaskRunner(this, new Handler(Looper.getMainLooper()));
        if (needsConsentPrompt()) {
            ConsentManager consentManager = app.consentState;
            // Display consent form
            consentPrompt:
            {
                // With the remote flag set, no form is shown and a NotAsked user moves to
                // NotRequired, so isConsentUnanswered turns false, ads become allowed and later
                // retries do nothing.
                if (GameTextKt.remoteConfig().getBoolean("no_cmp_prompt")) {
                    if (consentManager.state == ConsentStatus.NotAsked)
                        consentManager.setState(ConsentStatus.NotRequired);
                } else if (consentManager.consentInformation != null) {
                    consentManager.showConsentForm(this, false);
                } else {
                    ConsentRequestParameters.Builder parametersBuilder = new ConsentRequestParameters.Builder();
                    parametersBuilder.setTagForUnderAgeOfConsent(false);

                    ConsentInformation consentInformation;
                    try {
                        consentInformation = UserMessagingPlatform.getConsentInformation(this);
                        consentManager.consentInformation = consentInformation;
                    } catch (Exception e) {
                        AppLogger.logException(e);
                        // If the consent information cannot be obtained, the ask is marked failed
                        // and the labeled break skips the request, but the ConsentTask below is
                        // still queued.
                        consentManager.markAskFailed();
                        break consentPrompt;
                    }
                    try {
                        ConsentRequestParameters parameters = parametersBuilder.build();
                        // Both callbacks wrap the same ConsentManager, which receives the outcome
                        // of the asynchronous request.
                        ConsentCallback successCallback = new ConsentCallback(consentManager);
                        ConsentCallback failureCallback = new ConsentCallback(consentManager);
                        consentInformation.requestConsentInfoUpdate(this, parameters, successCallback, failureCallback);
                    } catch (Exception ex) {
                        ex.getMessage();
                        AppLogger.logException(ex);
                        consentManager.markAskFailed();
                    }

                    // The state refresh and form attempt run right after the request is issued,
                    // before its callbacks report back; the delayed and on-resume retries cover a
                    // form that is not ready yet.
                    consentManager.updateStateFromInfo();
                    consentManager.showConsentForm(this, false);
                }
            }
            // The consent task is queued before the activity callback task, so the queue runs
            // consent-related work first.
            taskRunner.queue.addLast(new ConsentTask(this));
        }
        // Always queued, and it runs after the ConsentTask whenever one was added.
        taskRunner.queue.addLast(new ActivityCallbackTask(this));
    }

    /**
     * Default hook; returning true enables the consent request, the canShowAds check and the
     * consent-form retries.
     */
    public boolean needsConsentPrompt() {
        return false;
    }

    @Override
    public final void onResumeFragments() {
        super.onResumeFragments();

        // Banners are refreshed each time the fragments resume.
        GameTextKt.adManager().updateBanners();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // A layout without R.id.toolbar leaves the field null, and the existing action bar stays
        // in place.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Installs the layout's toolbar as the action bar, replacing any existing window
            // action bar. A window-decor action bar cannot coexist with a toolbar and fails fast.
                // The window callback must be rerouted to the new toolbar action bar so menu
                // events reach it.
            setSupportActionBar(toolbar);

            if (showToolbarShadow) {
                findViewById(R.id.toolbar_shadow_overlay);
            }
        }

        // Up navigation is only enabled when an action bar exists; onOptionsItemSelected finishes
        // the activity when it is pressed.
        if (isHomeButtonVisible()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        if (needsConsentPrompt()) {
            isConsentUnanswered();
            GameTextKt.purchases().count();
            // Example: consent NotAsked with zero purchases gives false; the same state with one
            // purchase gives true.
            canShowAds = !isConsentUnanswered() || GameTextKt.purchases().count() > 0;
        } else {
            canShowAds = true;
        }

        AdManager adManager = GameTextKt.adManager();
        // The flag lives on the shared AdManager and is set before the setup steps run, so only
        // the first activity to reach here runs this block, even if a later step throws.
        if (!adManager.initialized) {
            adManager.initialized = true;

            GameTextKt.eventBus().register(adManager);

            try {
                // A remote-config failure is logged, and refreshing and preloading continue with
                // the existing placement settings.
                adManager.applyRemoteConfig(GameTextKt.remoteConfig());
            } catch (Exception e) {
                AppLogger.logException(e);
            }

            adManager.refreshAll();

            ArrayList<AdUnitConfig> adQueue = new ArrayList<>();
            // Only placements that are both enabled and flagged for preload are collected.
            for (AdUnitConfig au : adManager.placements) {
                if (au.enabled && au.preload) {
                    adQueue.add(au);
                }
            }

            // preload the enabled units according to their format
            for (AdUnitConfig unit : adQueue) {
                // Ordinal 1 preloads by placement id. Ordinal 2 loads a rewarded ad only when that
                // placement is enabled, has an ad unit and a binder, and its AdMobManager allows
                // fullscreen. Other ordinals are skipped.
                int ordinal = unit.format.ordinal();
                if (ordinal == 1) {
                    adManager.preloadAd(unit.placementId);
                } else if (ordinal == 2) {
                    AdUnitConfig rewarded = adManager.getPlacementOfType(unit.placementId, AdFormat.Rewarded, false);
                    if (rewarded.enabled
                            && rewarded.adUnit != null
                            && rewarded.binder != null
                            && ((AdMobManager) rewarded.binder).fullscreenEnabled) {
                        AdUnitConfig config = adManager.getPlacementOfType(unit.placementId, AdFormat.Rewarded, true);
                        String adUnitId = (String) config.adUnit.adId;
                        ((AdMobManager) config.binder).loadRewarded(adUnitId);
                    }
                }
            }

            final AdConfig cfg = adManager.config.config;
            // The test-mode warning is shown on the environment's current activity, which need not
            // be this one, and only when such an activity exists.
            if (cfg != null && cfg.testMode && GameTextKt.environment().currentActivity != null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GameTextKt.environment().currentActivity);
                dialogBuilder.setMessage("Warning: Using Admob test unit IDs");
                dialogBuilder.setPositiveButton("OK", null);
                dialogBuilder.create().show();
            }

        }

        String adName = getBannerAdUnitName();
        // Banners are managed only for subclasses that return a unit name.
        if (adName != null) {
            AdManager eventsManager = GameTextKt.adManager();
            // show banner ad
            ViewGroup adsContainer = findViewById(R.id.admob_banner_ad_container);
            boolean topAligned = isBannerTopAligned();

            ArrayList<BannerParams> nativeAds = eventsManager.managedBanners;
            // Registering the same activity twice throws, so calling setContentView a second time
            // on a banner activity fails here.
            for (BannerParams banner : nativeAds) {
                if (banner.activityRef.get() == this) {
                    throw new RuntimeException("Activity already auto-manages banner ad");
                }
            }
            AdUnitConfig aUnit = eventsManager.getPlacementOfType(adName, AdFormat.Banner, true);
            // Weak references keep the manager's banner list from holding the activity or its
            // container alive.
            BannerParams params = new BannerParams(aUnit, new WeakReference<>(this), new WeakReference<>(adsContainer), topAligned);
            nativeAds.add(params);
            AdManager.updateBanner(params);
        }

        // The queue is processed only after the content view and the ad setup are in place.
        taskRunner.processQueue();

        // Retries the deferred consent prompt for this activity 4000 ms after the content view is set.
        new Handler(Looper.getMainLooper()).postDelayed(this::showConsentFormIfReady, 4000L);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // IronSource is paused and resumed together with the activity.
        IronSource.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        IronSource.onResume(this);

        BillingManager gppmManager = BaseApplication.instance.gppmManager;
        if (gppmManager != null) {
            // Purchases are refreshed on every resume; product details are queried again only when
            // none are cached but the product source lists some.
            gppmManager.refreshPurchases();

            final BillingManager manager = BaseApplication.instance.gppmManager;
            if (manager.productDetails.size() == 0 && !((List<?>) manager.config.productSource.invoke()).isEmpty())     // retries querying if not already done
                manager.queryProductDetails();
        }

        taskRunner.processQueue();
        // Each resume also retries the consent form once queued tasks have had a chance to finish.
        showConsentFormIfReady();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Pending tasks, including any unfinished ConsentTask, are discarded with the activity.
        taskRunner.queue.clear();
    }

    /**
     * The consent form is shown at most once until an ad-closed event resets the flag, and not
     * while a consent task is still queued.
     */
    public final void showConsentFormIfReady() {
        // Shows the form only when consent handling is on, it is not already shown, consent is
        // NotAsked and no ConsentTask is still queued; the flag is set only if showConsentForm
        // reports that it showed.
        if (needsConsentPrompt() && !consentFormShown && isConsentUnanswered())
            if (!taskRunner.queue.stream().anyMatch(task -> task instanceof ConsentTask))
                if (BaseApplication.instance.consentState.showConsentForm(this, false))
                    consentFormShown = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void lrActivityOnEvent(PurchaseRequestEvent event) {
        // Without a billing manager, no purchase flow is started and no analytics event is logged.
        final BillingManager bm = BaseApplication.instance.gppmManager;
        if (bm != null) {
            try {
                ProductDetails details = (ProductDetails) bm.productDetails.get(bm.config.skuPrefix + "net.zalneza.chess_openings.premium");
                // Missing details only trigger a new query; no flow starts, so the user has to
                // request the purchase again.
                if (details == null) {
                    bm.queryProductDetails();
                } else {
                    BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    paramsBuilder.setProductDetails(details);
                    // The offer token is attached only when the product has one-time purchase
                    // offer details.
                    if (details.getOneTimePurchaseOfferDetails() != null) {
                        details.getOneTimePurchaseOfferDetails().getClass();
                        String offerToken = details.getOneTimePurchaseOfferDetails().getOfferToken();
                        if (offerToken != null) {
                            paramsBuilder.setOfferToken(offerToken);
                        }
                    }
                    ProductDetails selected = details;
                    if (selected == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    // A subscription product with no one-time offer token throws; the catch below
                    // prints it and the analytics event is still logged.
                    if (selected.getSubscriptionOfferDetails() != null && (selected.getOneTimePurchaseOfferDetails() == null || selected.getOneTimePurchaseOfferDetails().getOfferToken() == null)) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                    List<BillingFlowParams.ProductDetailsParams> paramsList = Collections.singletonList(paramsBuilder.build());
                    BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                    flowBuilder.setProductDetailsParamsList(new ArrayList<>(paramsList));
                    BillingFlowParams flowParams = flowBuilder.build();
                    bm.launchRequest(new PurchaseFlowTask(bm, this, flowParams, 2), UnitFunction.INSTANCE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The analytics event is logged whether or not a purchase flow was launched.
            BundleFunction fillBundle = new BundleFunction(5, event);
            Bundle bundle = new Bundle();
            fillBundle.invoke(bundle);
            try {
                FirebaseAnalytics.getInstance(BaseApplication.instance).logEvent("request_purchase", bundle);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void lrActivityOnEvent(AdClosedEvent event) {
        // Clearing the flag allows one more consent-form attempt after each closed ad.
        consentFormShown = false;
        showConsentFormIfReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void lrActivityOnEvent(ConsentChangedEvent event) {
        // The current consent task is completed only once consent has been answered;
        // otherwise it remains current.
        if (!isConsentUnanswered()) {
            LifecycleTask current = taskRunner.current;
            if (current instanceof ConsentTask)
                ((ConsentTask) current).complete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void lrActivityOnEvent(FatalErrorEvent event) {
        throw null;
    }

    public static boolean isConsentUnanswered() {
        ConsentState consentState = BaseApplication.instance.consentState;
        // A missing consent state counts as answered: null compared with NotAsked gives false.
        return (consentState != null ? consentState.state : null) == ConsentStatus.NotAsked;
    }

    public boolean isBannerTopAligned() {
        return false;
    }

    public String getBannerAdUnitName() {
        return null;
    }

    public String getTitleText() {
        return String.valueOf(getTitle());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration here and unregistration in onStop limit event delivery to the started
        // state.
        GameTextKt.eventBus().register(this);
        GameTextKt.remoteConfig().fetch();

        PrivacyStatusManager privacyStatusManager = BaseApplication.instance.privacyStatusManager;
        RequestRateLimiter rateLimiter = privacyStatusManager.rateLimiter;

        // Nothing is fetched while the rate limiter's isWithin(150000) check holds; otherwise
        // markRequested is called just before the request.
        if (!rateLimiter.isWithin(150000L)) {
            long lastUpdated = privacyStatusManager.prefs.getLong("_prm_privacy_status_fetch_date", 0L);
            long currentTime = System.currentTimeMillis();
            // 15 days in milliseconds (15 × 86400000 = 1296000000).
            long delayTime = 15 * 86400000L;
            UserPrivacyStatus status = privacyStatusManager.privacyStatus;
            // Fetches when there is no status, no GDPR value, or the last fetch is 15 or more days
            // old; a missing stored date defaults to 0, so it always counts as stale.
            if (status == null || status.getGdpr() == null || currentTime - lastUpdated >= delayTime) {
                rateLimiter.markRequested();
                // The request runs asynchronously, and PrivacyStatusCallback hands the response
                // back to the manager.
                privacyStatusManager.api.service.getUserPrivacyStatus().enqueue(new PrivacyStatusCallback(privacyStatusManager));
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        GameTextKt.eventBus().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The toolbar home arrow closes the activity and consumes the event; any other item goes
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            // allow back navigation from any open activity using the toolbar arrow
            finish();
            handled = true;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Override to hide the up arrow; the default returns the constant true.
     */
    public boolean isHomeButtonVisible() {
        return homeButtonVisible;
    }
}
