/*
 * Application base that wires the app's services at startup. It sets up crash logging, analytics,
 * consent, preferences, ads, billing, remote config and placements, in an order where later steps
 * read fields set by earlier ones. applyConsent runs once in onCreate and again for each
 * ConsentChangedEvent. Its one-shot flags let each consent-dependent step complete at most once
 * per process. The class assumes the running instance is an App subclass and casts to it in
 * several places.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import app.billing.BillingManager;
import app.util.Lazy;
import kotlin.jvm.internal.Intrinsics;

import app.remoteconfig.RemoteConfigFetcher;
import app.remoteconfig.ConfigSource;
import app.remoteconfig.AppPreferences;

import ads.AdManager;
import ads.AdUnitConfig;
import ads.InterstitialSettings;

import com.google.ads.mediation.inmobi.InMobiConsent;
import com.android.billingclient.api.BillingClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import app.promo.PrivacyStatusManager;
import app.promo.PlacementRegistry;
import app.promo.Placement;

import core.GameTextKt;

import app.billing.BillingConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.api.ApiClient;

import app.consent.ConsentManager;
import app.consent.ConsentType;

public abstract class BaseApplication extends Application {
   public static BaseApplication instance;
   public boolean adsStarted;
   public AdManager adManager;
   public ConsentManager consentState;
   public boolean consentSent;
   public boolean analyticsConsentSent;
   public EventBus eventBus;
   public BillingManager gppmManager;
   public boolean inMobiConsentSent;
   public final String privacyUrl = "https://www.company.example/privacy";
   public final Lazy bucketFraction;
   public SharedPreferences prefs;
   public ApiClient remoteConfigPlatform;
   public ConfigSource remoteConfig;
   public PrivacyStatusManager privacyStatusManager;
   public AppPreferences statsStore;

   public BaseApplication() {
      // The Lazy defers BucketInitializer until the value is first requested.
      this.bucketFraction = new Lazy(new BucketInitializer(this));
   }

   public final void setupRemoteConfig() throws IOException {
      HashMap initialDefaults = new HashMap();
      // Casting to App means any subclass that is not App fails here with ClassCastException.
      PlacementRegistry rateAppConfig = ((App)this).screenConfig;
      if (rateAppConfig != null) {
         // Adds one empty-string default per placement, keyed by its id, for example
         // "rate_app_settings_home" for a placement whose id is "home".
         Iterator it = rateAppConfig.placementsById.values().iterator();
         while (it.hasNext()) {
            Placement item = (Placement) it.next();
            initialDefaults.put("rate_app_settings_" + item.placementId, "");
         }
      }
      InterstitialSettings interstitialSettings = ((App)this).interstitialSettings;
      initialDefaults.put(interstitialSettings.extraDelayKey, interstitialSettings.minIntervalSeconds);
      initialDefaults.put(interstitialSettings.maxPerSessionKey, interstitialSettings.maxPerSession);
      // The timings are joined with commas and no trailing separator, so {30, 60, 120} becomes
      // "30,60,120" and an empty array gives "".
      int[] levels = interstitialSettings.timingsSeconds;
      StringBuilder sb = new StringBuilder();
      int i = 0;
      for (int level : levels) {
         i++;
         if (i > 1) {
            sb.append(",");
         }
         sb.append(String.valueOf(level));
      }
      initialDefaults.put(interstitialSettings.timingsKey, sb.toString());
      initialDefaults.put("no_cmp_prompt", false);
      initialDefaults.put("premium_button_color", "#DDDDDD");
      initialDefaults.put("premium_button_text_color", "#222222");
      initialDefaults.put("premium_show_bottom_bar", true);
      // Only ordinal 3 builds a config source, and ordinals 0 to 2 throw. onCreate catches those
      // exceptions and logs them, so startup continues without a remote config. Any higher ordinal
      // leaves remoteConfig unset.
      switch (((App)this).server.ordinal()) {
         case 0:
            throw new RuntimeException("A RemoteConfig platform must be specified");
         case 1:
            throw new RuntimeException("Mock RC in release build");
         case 2:
            throw new RuntimeException("The Firebase remote config is not in this build");
         case 3:
            this.remoteConfig = new RemoteConfigFetcher(this, getSharedPreferences("_lrrc", 0), this.remoteConfigPlatform, initialDefaults);
            return;
      }
   }

   @Override
   public final void attachBaseContext(Context context) {
      // Setting instance here makes it available before onCreate runs, including to code that runs
      // during attachBaseContext.
      instance = this;
      super.attachBaseContext(context);
   }

   public final void applyDarkMode(String mode) {
      try {
         // A null argument means the stored preference is used instead, and that read needs prefs,
         // which onCreate sets first.
         if (mode == null) {
            mode = this.prefs.getString(getString(R.string.lr_pref_key_dark_mode), null);
         }
         // areEqual accepts null, so a missing preference falls through to the last branch. Any
         // value other than "dark" turns night mode off.
         if (Intrinsics.areEqual(mode, "dark")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
         } else if (Intrinsics.areEqual(mode, "light")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
         } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
         }
      } catch (Exception e) {
         AppLogger.logException(e);
      }
   }

   public final void applyConsent() {
      ConsentManager consentManager = instance.consentState;
      // Consent counts only for the Granted or TCFString types. A null consentState gives false.
      boolean consentGiven = (consentManager != null ? consentManager.consentType : null) == ConsentType.Granted || (consentManager != null ? consentManager.consentType : null) == ConsentType.TCFString;
        if (!this.analyticsConsentSent) {
          if (consentGiven) {
            try {
              this.analyticsConsentSent = true;
            } catch (Exception e) {
              AppLogger.logException(e);
            }
          }
        }
        if (!this.consentSent) {
          if (consentGiven) {
            try {
              this.consentSent = true;
            } catch (Exception e) {
              AppLogger.logException(e);
            }
          }
        }
        // This block runs only while adsStarted is false, and the unconditional block below sets
        // it true on the first call. So it can act only during the first applyConsent call.
        if (!this.adsStarted) {
          if (consentGiven) {
            try {
              IronSource.INSTANCE.getClass();
            } catch (Exception e) {
              AppLogger.logException(e);
            }
          }
        }
        // No consent check here, so adsStarted becomes true on the first call whether or not
        // consent was given.
        if (!this.adsStarted) {
          try {
            this.adsStarted = true;
          } catch (Exception e) {
              AppLogger.logException(e);
          }
        }
        // The flag is set only after the JSON puts succeed. If one throws, the exception is logged
        // and the step is tried again on the next call.
        if (!this.inMobiConsentSent) {
          if (consentGiven) {
            try {
              JSONObject consentObject = new JSONObject();
              consentObject.put("", true);
              consentObject.put("gdpr", "1");
              InMobiConsent.INSTANCE.getClass();
              this.inMobiConsentSent = true;
            } catch (Exception e) {
              AppLogger.logException(e);
            }
          }
        }
      }

    @Override
    public void onCreate() {
        // instance is assigned again because code in onCreate and in the managers it creates reads
        // the static field.
        instance = this;
        super.onCreate();
        AppLogger.currentApp = this;
        // currentApp is already set, so logException only prints these and does not add to the
        // list being iterated. Clearing the list afterwards is therefore safe.
        Iterator it = AppLogger.pendingExceptions.iterator();
        while (it.hasNext()) {
            AppLogger.logException((Exception) it.next());
        }
        AppLogger.pendingExceptions.clear();
        // A failure in analytics setup is logged and does not stop the rest of startup.
        try {
            FirebaseApp.initializeApp(this);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            analytics.setUserProperty("app_store", "google_play");
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        this.eventBus = EventBus.getDefault();
        // Registering the subscriber here means later consent changes trigger applyConsent again.
        this.eventBus.register(new EventSubscriber(this));
        registerActivityLifecycleCallbacks(GameTextKt.environment);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.consentState = new ConsentManager();
        AppPreferences createdStatsStore = new AppPreferences(getSharedPreferences("_lrlib", 0));
        this.statsStore = createdStatsStore;
        // A stored time of zero or less means no launch was recorded yet, so the current time is
        // saved only on the first launch.
        if (((Number) createdStatsStore.firstLaunchTime.get()).longValue() <= 0) {
            this.statsStore.firstLaunchTime.set(Long.valueOf(System.currentTimeMillis()));
        }
        this.remoteConfigPlatform = new ApiClient(((App) this).appId);
        this.privacyStatusManager = new PrivacyStatusManager(this.prefs, this.remoteConfigPlatform);
        this.adManager = new AdManager(this, getSharedPreferences("_adsmgr", 0), ((App) this).interstitialSettings, (AdUnitConfig[]) ((App) this).adUnits.getValue());
        // Must follow creation of consentState, privacyStatusManager and adManager, which consent handling
        // relies on.
        applyConsent();
        // The billing client is attached to the manager before startConnection, which needs it.
        BillingManager billingManager = new BillingManager(this, getSharedPreferences("_gppm", 0), new BillingConfig());
        this.gppmManager = billingManager;
        // The manager is passed as the purchase listener, so purchase updates go to it.
        billingManager.billingClient = BillingClient.newBuilder(this).setListener(billingManager).enablePendingPurchases().build();
        try {
            this.gppmManager.startConnection();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        try {
            // This must come after remoteConfigPlatform is created, because the fetcher is built
            // with it.
            setupRemoteConfig();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        try {
            PlacementRegistry rateAppConfig = ((App) this).screenConfig;
            if (rateAppConfig != null) {
                // Settings are loaded before the session check and before registration, so the
                // registry receives an up-to-date configuration.
                rateAppConfig.loadSettings();
                rateAppConfig.resetIfNewSession();
                GameTextKt.getRegistry().register(rateAppConfig);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        // Called last with null, so the stored preference decides the night mode once prefs exist.
        applyDarkMode(null);
    }
}
