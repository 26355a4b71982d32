package net.zalneza.commonlib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import actionbar.MeasurementControllerBase;

import ads.AdConfig;
import ads.AdFormat2;
import ads.AdManager;
import ads.AdMobManager;
import ads.AdUnitConfig;
import ads.BannerParams;

import analytics.BundleFunction;

import app.billing.BillingManager;
import app.billing.PurchaseFlowTask;
import app.billing.UnitFunction;

import cmp.ConsentCallback;
import cmp.ConsentManager;
import cmp.ConsentState;
import cmp.ConsentStatus;

import com.google.android.gms.internal.measurement.s4_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import app.measurement.ContextCheck;

import consent.ConsentInfoFactory;
import consent.ConsentInfoSource;
import consent.ConsentInformation;

import core.App;
import app.startup.AppLogger;

import events.AdClosedEvent;
import events.FatalErrorEvent;
import events.PurchaseRequestEvent;
import events.TaskDismissEvent;

import functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import loaders.AdMobLoader;

import net.zalneza.chess_openings.R;
import net.zalneza.commonlib.api.models.UserPrivacyStatus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import playbilling.BillingFlowOptions;
import playbilling.BillingFlowParams;
import playbilling.BillingFlowParamsBuilder;
import playbilling.ProductDetails;
import playbilling.ProductDetailsParams;

import privacy.PrivacyStatusCallback;
import privacy.PrivacyStatusManager;

import app.config.ConfigEntry;

import runnables.ConsentFormRunnable;

import services.Manager;

import support.ActionBarDelegate;
import support.AlertParams;
import support.PgnOutput;
import support.RequestRateLimiter;
import support.ToolbarActionBar;
import support.WindowActionBar;

import tasks.ActivityCallbackTask;
import tasks.ActivityTaskRunner;
import tasks.InterstitialTask;
import tasks.LifecycleTask;

public abstract class LRActivity extends AppCompatActivity {

    public boolean canShowAds;
    public boolean interstitialShown;
    public ActivityTaskRunner taskRunner;
    public Function adHolder;
    public final boolean homeButtonVisible = true;

    public Toolbar toolbar;
    public final boolean showToolbarShadow = true;

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            getWindow().getDecorView();
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        super.onCreate(savedInstanceState);
        App app = App.instance;
        BillingManager bm = app.billingManager instanceof BillingManager ? app.billingManager : null;
        if (bm != null)
            bm.startConnection();

        taskRunner = new ActivityTaskRunner(this, new Handler(Looper.getMainLooper()));
        if (needsConsentPrompt()) {
            ConsentManager consentManager = app.consentManager;
            // Display consent form
            consentPrompt:
            {
                // A remote flag can disable the consent prompt; a user never asked is then
                // recorded as not required, while an existing answer is kept.
                if (Manager.remoteConfig().getBoolean("no_cmp_prompt")) {
                    if (consentManager.status == ConsentStatus.NotAsked)
                        consentManager.setStatus(ConsentStatus.NotRequired);
                } else if (consentManager.information != null && ContextCheck.areEqual(Manager.environment().appContext, consentManager.infoContext)) {
                    consentManager.showConsentForm();
                } else {
                    ConfigEntry debugSettings = new ConfigEntry();
                    debugSettings.enabled = false;

                    ConsentInformation consentInformation;
                    try {
                        consentInformation = (ConsentInformation) ((ConsentInfoSource) ConsentInfoFactory.get(this).source).provide();
                        consentManager.information = consentInformation;
                    } catch (Exception e) {
                        AppLogger.logException(e);
                        consentManager.handleFailure();
                        // On failure to obtain consent information, the rest of the prompt block
                        // is skipped, including refresh and showing the form, since information
                        // would be unset.
                        break consentPrompt;
                    }
                    try {
                        ConfigEntry parameters = new ConfigEntry(debugSettings);
                        ConsentCallback successCallback = new ConsentCallback(consentManager);
                        ConsentCallback failureCallback = new ConsentCallback(consentManager);
                        // The update flag is written under the information object's lock because
                        // the request runs on the loader's executor.
                        synchronized (consentInformation.lock) {
                            consentInformation.updateRequested = true;
                        }
                        consentInformation.requestParameters = parameters;
                        AdMobLoader loader = consentInformation.loader;
                        ConsentFormRunnable request = new ConsentFormRunnable(loader, this, parameters, successCallback, failureCallback);
                        ((Executor) loader.executor).execute(request);
                    } catch (Exception ex) {
                        ex.getMessage();
                        AppLogger.logException(ex);
                        consentManager.handleFailure();
                    }

                    consentManager.information.refresh();
                    consentManager.showConsentForm();
                    // Posts a follow-up on the consent manager after 5000 ms on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(9, consentManager), 5000L);
                }
            }
            // The interstitial task is queued before the activity callback task, so the queue runs
            // consent-related work first.
            taskRunner.queue.addLast(new InterstitialTask(this));
        }
        // Queued for every activity; the queue is processed at the end of setContentView and again
        // in onResume.
        taskRunner.queue.addLast(new ActivityCallbackTask(this));
    }

    public boolean needsConsentPrompt() {
        return false;
    }

    @Override
    public final void u() {
        super.u();

        Manager.adManager().using();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Installs the layout's toolbar as the action bar, replacing any existing window
            // action bar. A window-decor action bar cannot coexist with a toolbar and fails fast.
            ActionBarDelegate delegate = (ActionBarDelegate) v();
            if (delegate.host instanceof Activity) {
                delegate.ensureSubDecor();
                MeasurementControllerBase measurementControllerBase = delegate.windowActionBar;
                if (measurementControllerBase instanceof WindowActionBar) {
                    throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                }
                delegate.actionMode = null;
                if (measurementControllerBase != null) {
                    measurementControllerBase.release();
                }
                delegate.windowActionBar = null;
                Object host = delegate.host;
                ToolbarActionBar toolbarActionBar2 = new ToolbarActionBar(toolbar, (host instanceof Activity) ? ((Activity) host).getTitle() : delegate.title, delegate.windowCallback);
                delegate.windowActionBar = toolbarActionBar2;
                // The window callback must be rerouted to the new toolbar action bar so menu
                // events reach it.
                delegate.windowCallback.callback = toolbarActionBar2.callback;
                toolbar.setBackInvokedCallbackEnabled(true);
                delegate.updateDecor();
            }

            if (showToolbarShadow) {
                findViewById(R.id.toolbar_shadow_overlay);
            }
        }

        if (isHomeButtonVisible()) {
            MeasurementControllerBase actionBar = w();
            if (actionBar != null) {
                actionBar.setHomeAsUpEnabled(true);
            }
        }

        if (needsConsentPrompt()) {
            isConsentUnanswered();
            Manager.purchases().count();
            // With a consent prompt, ads are allowed once consent has been answered or the user
            // owns at least one purchase.
            canShowAds = !isConsentUnanswered() || Manager.purchases().count() > 0;
        } else {
            canShowAds = true;
        }

        AdManager adManager = Manager.adManager();
        // Ad manager setup runs once per process: the flag is set first so later activities skip
        // registration, config and preloading.
        if (!adManager.initialized) {
            adManager.initialized = true;

            Manager.eventBus().register(adManager);

            try {
                // A bad remote config is logged and ignored so preloading still proceeds with the
                // current placements.
                adManager.applyRemoteConfig(Manager.remoteConfig());
            } catch (Exception e) {
                AppLogger.logException(e);
            }

            adManager.refreshAll();

            ArrayList<AdUnitConfig> adQueue = new ArrayList<>();
            for (AdUnitConfig au : adManager.placements) {
                if (au.enabled && au.preload) {
                    adQueue.add(au);
                }
            }

            // preload the enabled units according to their format
            for (AdUnitConfig unit : adQueue) {
                int ordinal = unit.format.ordinal();
                // Format ordinal 1 is preloaded directly; ordinal 2 loads a rewarded ad only when
                // that placement is enabled, bound and allows fullscreen.
                if (ordinal == 1) {
                    adManager.preloadAd(unit.id);
                } else if (ordinal == 2) {
                    AdUnitConfig rewarded = adManager.getPlacementOfType(unit.id, AdFormat2.Rewarded, false);
                    if (rewarded.enabled
                            && rewarded.holder != null
                            && rewarded.binder != null
                            && ((AdMobManager) rewarded.binder).fullscreenEnabled) {
                        AdUnitConfig config = adManager.getPlacementOfType(unit.id, AdFormat2.Rewarded, true);
                        String adUnitId = (String) config.holder.adUnitId;
                        ((AdMobManager) config.binder).loadRewarded(adUnitId);
                    }
                }
            }

            final AdConfig cfg = adManager.config.testConfig;
            // In test mode a warning dialog is shown on the current foreground activity, if any.
            if (cfg != null && cfg.testMode && Manager.environment().currentActivity != null) {
                PgnOutput dialogBuilder = new PgnOutput(Manager.environment().currentActivity);
                AlertParams alertParams = (AlertParams) dialogBuilder.params;
                alertParams.message = "Warning: Using Admob test unit IDs";
                alertParams.positiveButtonText = "OK";
                alertParams.positiveButtonListener = null;
                dialogBuilder.create().show();
            }

        }

        String adName = getBannerAdUnitName();
        if (adName != null) {
            AdManager eventsManager = Manager.adManager();
            // show banner ad
            ViewGroup adsContainer = findViewById(R.id.admob_banner_ad_container);
            boolean topAligned = isBannerTopAligned();

            ArrayList<BannerParams> nativeAds = eventsManager.pendingNatives;
            // An activity may register at most one auto-managed banner; a second registration
            // throws.
            for (BannerParams banner : nativeAds) {
                if (ContextCheck.areEqual(banner.activityRef, this)) {
                    throw new RuntimeException("Activity already auto-manages banner ad");
                }
            }
            AdUnitConfig aUnit = eventsManager.getPlacementOfType(adName, AdFormat2.Banner, true);
            // Weak references keep the pending banner list from holding the activity or its
            // container alive.
            BannerParams params = new BannerParams(aUnit, new WeakReference<>(this), new WeakReference<>(adsContainer), topAligned);
            nativeAds.add(params);
            AdManager.tryShowNative(params);
        }

        taskRunner.processQueue();

        // Posts delayed work for this activity 4000 ms after the content view is set.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(10, this), 4000L);
    }

    @Override
    public final void onPause() {
        super.onPause();
        IronSource.INSTANCE.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        IronSource.INSTANCE.onResume(this);

        BillingManager gppmManager = App.instance.billingManager;
        if (gppmManager != null) {
            gppmManager.refreshPurchases();

            final BillingManager manager = App.instance.billingManager;
            // Retries fetching product details when none are cached but product ids are
            // configured.
            if (manager.productDetails.size() == 0 && !((List<?>) manager.config.productIds.get()).isEmpty())     // retries querying if not already done
                manager.queryProductDetails();
        }

        taskRunner.processQueue();
        showInterstitialIfReady();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Pending tasks are dropped so nothing runs against a destroyed activity.
        taskRunner.queue.clear();
    }

    /**
     * The consent form is shown at most once until an ad-closed event resets the flag, and not
     * while an interstitial task is still queued.
     */
    public final void showInterstitialIfReady() {
        if (needsConsentPrompt() && !interstitialShown && isConsentUnanswered())
            if (!taskRunner.queue.stream().anyMatch(task -> task instanceof InterstitialTask))
                if (App.instance.consentManager.show(this, false))
                    interstitialShown = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void lrActivityOnEvent(PurchaseRequestEvent event) {
        final BillingManager bm = App.instance.billingManager;
        if (bm != null) {
            try {
                // The product key is the configured prefix followed by the premium product id; if
                // details are not yet loaded, a query is started and this request is not retried
                // here.
                ProductDetails details = (ProductDetails) bm.productDetails.get(bm.config.productPrefix + "net.zalneza.chess_openings.premium");
                if (details == null) {
                    bm.queryProductDetails();
                } else {
                    s4_2 paramsBuilder = new s4_2(0);
                    paramsBuilder.n = details;
                    if (details.oneTimeOfferDetails() != null) {
                        details.oneTimeOfferDetails().getClass();
                        String offerToken = details.oneTimeOfferDetails().offerToken;
                        if (offerToken != null) {
                            paramsBuilder.o = offerToken;
                        }
                    }
                    ProductDetails selected = (ProductDetails) paramsBuilder.n;
                    if (selected == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    // Subscription products require an offer token; one-time products take the
                    // token only when present.
                    if (selected.subscriptionOfferDetails != null && (String) paramsBuilder.o == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                    List<ProductDetailsParams> paramsList = Collections.singletonList(new ProductDetailsParams(paramsBuilder));
                    BillingFlowParamsBuilder flowBuilder = new BillingFlowParamsBuilder();
                    BillingFlowOptions options = new BillingFlowOptions();
                    options.enabled = true;
                    flowBuilder.options = options;
                    flowBuilder.productDetailsParamsList = new ArrayList<>(paramsList);
                    BillingFlowParams flowParams = flowBuilder.build();
                    bm.runWhenReady(new PurchaseFlowTask(bm, this, flowParams, 2), UnitFunction.INSTANCE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            BundleFunction fillBundle = new BundleFunction(5, event);
            Bundle bundle = new Bundle();
            fillBundle.invoke(bundle);
            try {
                FirebaseAnalytics.getInstance(App.instance).a.h(null, "request_purchase", bundle, false);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void lrActivityOnEvent(AdClosedEvent event) {
        interstitialShown = false;
        showInterstitialIfReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void lrActivityOnEvent(TaskDismissEvent event) {
        // The current interstitial task is completed only once consent has been answered;
        // otherwise it remains current.
        if (!isConsentUnanswered()) {
            LifecycleTask current = taskRunner.current;
            if (current instanceof InterstitialTask)
                ((InterstitialTask) current).complete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void lrActivityOnEvent(FatalErrorEvent event) {
        // Any fatal error event deliberately crashes with a NullPointerException.
        throw null;
    }

    public static boolean isConsentUnanswered() {
        ConsentState consentState = App.instance.consentManager;
        // A missing consent manager counts as answered, since null never equals NotAsked.
        return (consentState != null ? consentState.status : null) == ConsentStatus.NotAsked;
    }

    public boolean isBannerTopAligned() {
        return false;
    }

    public String getBannerAdUnitName() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Event subscriptions live between onStart and onStop, so events are handled only while
        // the activity is visible.
        Manager.eventBus().register(this);
        Manager.remoteConfig().fetch();

        PrivacyStatusManager privacyStatusManager = App.instance.privacyStatusManager;
        RequestRateLimiter callback2 = privacyStatusManager.rateLimiter;

        // The rate limiter skips the whole check if a privacy status request was made within the
        // last 150000 ms (2.5 minutes), so repeated onStart calls do not flood the service.
        if (!callback2.isWithin(150000L)) {
            long lastUpdated = privacyStatusManager.prefs.getLong("_prm_privacy_status_fetch_date", 0L);
            long currentTime = System.currentTimeMillis();
            // Refresh interval of 15 days: 15 * 86400000 ms = 1296000000 ms. A missing status or a
            // missing GDPR field forces a fetch regardless of age; a never-stored fetch date
            // defaults to 0, so the age check also passes.
            long delayTime = 15 * 86400000L;
            UserPrivacyStatus status = privacyStatusManager.status;
            if (status == null || status.getGdpr() == null || currentTime - lastUpdated >= delayTime) {
                // Marked before enqueueing so a second onStart arriving before the response is
                // suppressed by the rate limiter.
                callback2.markRequested();
                privacyStatusManager.api.service.getUserPrivacyStatus().enqueue(new PrivacyStatusCallback(privacyStatusManager));
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        Manager.eventBus().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The toolbar home arrow finishes the activity instead of navigating to a parent.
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

    public boolean isHomeButtonVisible() {
        return homeButtonVisible;
    }
}
