package app.startup;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.emoji2.text.a0_2;
import androidx.lifecycle.s0_2;

import app.billing.BillingManager;
import app.measurement.ContextCheck;
import core.LazyValue;

import remoteconfig.NetworkRemoteConfig;
import remoteconfig.PrefsRemoteConfig;
import remoteconfig.RemoteConfigProvider;
import remoteconfig.StatsStore;

import ads.AdManager;
import ads.AdUnitConfig;
import ads.InterstitialSettings;

import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import compat.NightModeController;

import appsettings.ConsentInitializer;
import appsettings.PrivacyStatusManager;
import appsettings.RateAppConfig;
import appsettings.RateAppItem;
import appsettings.UserStore;

import properties.StatKey;

import services.GameTextKt;
import services.ServiceInitializer;

import gppm.GppmConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import configfetch.AccountAccessor;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import preferences.PrefsNameProvider;

import components.GppmCallback;

import platform.PlatformConfig;

import consent.ConsentManager;
import consent.ConsentStatus;

/**
 * Base application that wires logging, consent, ads, billing and remote config during startup.
 */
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
   public final LazyValue lazyValue;
   public SharedPreferences prefs;
   public PlatformConfig remoteConfigPlatform;
   public RemoteConfigProvider remoteConfig;
   public PrivacyStatusManager settings;
   public StatsStore statsStore;
   public UserStore userStore;

   public BaseApplication() {
      new HashMap();
      this.lazyValue = new LazyValue(new s0_2(2, this));
   }

   public final void setupRemoteConfig() throws IOException {
      // Defaults map seeded before a remote config provider is built, so every key has a local
      // value.
      HashMap initialDefaults = new HashMap();
      RateAppConfig rateAppConfig = ((App)this).rateAppConfig;
      if (rateAppConfig != null) {
         Iterator it = rateAppConfig.items.values().iterator();
         while (it.hasNext()) {
            RateAppItem item = (RateAppItem) it.next();
            initialDefaults.put("rate_app_settings_" + item.key, "");
         }
      }
      InterstitialSettings interstitialSettings = GameTextKt.getAdsConfig().interstitialSettings;
      initialDefaults.put(interstitialSettings.delayKey, interstitialSettings.delay);
      initialDefaults.put(interstitialSettings.countKey, interstitialSettings.count);
      int[] levels = interstitialSettings.levels;
      StringBuilder sb = new StringBuilder();
      sb.append((CharSequence) "");
      int i = 0;
      // Joins levels with commas, e.g. {3, 5, 8} becomes "3,5,8"; an empty array gives "".
      for (int level : levels) {
         i++;
         if (i > 1) {
            sb.append((CharSequence) ",");
         }
         sb.append((CharSequence) String.valueOf(level));
      }
      sb.append((CharSequence) "");
      String joined = sb.toString();
      initialDefaults.put(interstitialSettings.levelsKey, joined);
      initialDefaults.put("no_cmp_prompt", false);
      initialDefaults.put("premium_button_color", "#DDDDDD");
      initialDefaults.put("premium_button_text_color", "#222222");
      initialDefaults.put("premium_show_bottom_bar", true);
      // Only ordinals 2 and 3 yield a provider; 0 and 1 throw, and other values leave remoteConfig
      // unset.
      switch (((App)this).remoteConfigType.ordinal()) {
         case 0:
            throw new RuntimeException("A RemoteConfig platform must be specified");
         case 1:
            throw new RuntimeException("Mock RC in release build");
         case 2:
            int[] durations = AccountAccessor.durations;
            // 21600 seconds is six hours between network fetches; the check below can never fail
            // for this constant.
            long minimumFetchInterval = 21600;
            if (minimumFetchInterval >= 0L) {
               a0_2 configSettings = new a0_2();
               // Fetch timeout of 60 seconds.
               configSettings.a = 60L;
               configSettings.b = minimumFetchInterval;
               this.remoteConfig = new NetworkRemoteConfig(initialDefaults, configSettings);
               return;
            }
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. 21600 is an invalid argument");
         case 3:
            SharedPreferences localPrefs = getSharedPreferences("_lrrc", 0);
            PlatformConfig platformConfig = this.remoteConfigPlatform;
            if (platformConfig == null) {
               platformConfig = null;
            }
            this.remoteConfig = new PrefsRemoteConfig(this, localPrefs, platformConfig, initialDefaults);
            return;
      }
   }

   @Override
   public final void attachBaseContext(Context context) {
      // Set this early so code running during base context attachment can reach the instance.
      instance = this;
      super.attachBaseContext(context);
   }

   public final void applyDarkMode(String str) {
      AppLogger appLogger = AppLogger.INSTANCE;
      try {
         // Null means read the stored preference; prefs must already be set, so this must run
         // after onCreate assigns it.
         if (str == null) {
            SharedPreferences sharedPreferences = this.prefs;
            if (sharedPreferences == null) {
               sharedPreferences = null;
            }
            str = sharedPreferences.getString(getString(R.string.lr_pref_key_dark_mode), null);
         }
         if (ContextCheck.matches(str, "dark")) {
            NightModeController.apply(2);
         } else if (ContextCheck.matches(str, "light")) {
            NightModeController.apply(1);
         } else {
            // Anything other than "dark", including a missing value, applies mode 1.
            NightModeController.apply(1);
         }
      } catch (Exception e) {
         AppLogger.logException(e);
      }
   }

   public final void applyConsent() {
      ConsentManager consentManager = instance.consentState;
      // Consent counts as given for Granted or TCFString; a null manager counts as not given.
      boolean isGpc = (consentManager != null ? consentManager.status : null) == ConsentStatus.Granted || (consentManager != null ? consentManager.status : null) == ConsentStatus.TCFString;
        // Each flag makes its step run at most once even though applyConsent is called again from
        // the event bus.
        if (!this.analyticsConsentSent) {
          if (isGpc) {
            AppLogger appLogger = AppLogger.INSTANCE;
            try {
              this.analyticsConsentSent = true;
            } catch (Exception e) {
              AppLogger.logException(e);
            }
          }
        }
        if (!this.consentSent) {
          if (isGpc) {
            AppLogger appLogger2 = AppLogger.INSTANCE;
            try {
              this.consentSent = true;
            } catch (Exception e) {
              AppLogger.logException(e);
            }
          }
        }
        if (!this.adsStarted) {
          if (isGpc) {
            AppLogger appLogger3 = AppLogger.INSTANCE;
            try {
              IronSource.INSTANCE.getClass();
            } catch (Exception e) {
              AppLogger.logException(e);
            }
          }
        }
        // Unlike the steps above, this one does not require consent.
        if (!this.adsStarted) {
          AppLogger appLogger4 = AppLogger.INSTANCE;
          try {
            this.adsStarted = true;
          } catch (Exception e) {
              AppLogger.logException(e);
          }
        }
        if (!this.inMobiConsentSent) {
          if (isGpc) {
            AppLogger appLogger5 = AppLogger.INSTANCE;
            try {
              JSONObject jSONObject = new JSONObject();
              jSONObject.put("", true);
              jSONObject.put("gdpr", "1");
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
        // Reassigned here as well as in attachBaseContext so instance is set before any startup
        // code below.
        instance = this;
        super.onCreate();
        AppLogger logger = AppLogger.INSTANCE;
        // Registering the app ends buffering; pending exceptions are replayed then cleared.
        AppLogger.currentApp = this;
        Iterator it = AppLogger.pendingExceptions.iterator();
        while (it.hasNext()) {
            AppLogger.logException((Exception) it.next());
        }
        AppLogger.pendingExceptions.clear();
        AppLogger logger2 = AppLogger.INSTANCE;
        // Each risky startup step is isolated in its own try so one failure does not stop the
        // rest.
        try {
            ServiceInitializer.initialize(this);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            g1_2 analyticsClient = analytics.a;
            analyticsClient.f(new i1_2(analyticsClient, null, "app_store", "google_play", false));
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        this.eventBus = EventBus.getDefault();
        EventBus bus = this.eventBus;
        if (bus == null) {
            bus = null;
        }
        // The subscriber may fire applyConsent, which reads consentState set a few lines later.
        bus.register(new EventSubscriber(this));
        this.prefs = getSharedPreferences(PrefsNameProvider.getPrefsName(this), 0);
        this.userStore = new UserStore(this);
        this.consentState = new ConsentManager();
        StatsStore createdStatsStore = new StatsStore(getSharedPreferences("_lrlib", 0));
        this.statsStore = createdStatsStore;
        StatKey[] statKeys = StatsStore.keys;
        StatKey firstKey = statKeys[0];
        // Records a first-seen time only when none was stored yet.
        if (((Number) createdStatsStore.lastFetch.get()).longValue() <= 0) {
            StatsStore store = this.statsStore;
            if (store == null) {
                store = null;
            }
            store.lastFetch.set(Long.valueOf(System.currentTimeMillis()));
        }
        this.remoteConfigPlatform = new PlatformConfig(((App) this).platformId);
        PrivacyStatusManager privacyStatusManager = new PrivacyStatusManager(this.prefs, this.remoteConfigPlatform);
        this.settings = privacyStatusManager;
        this.adManager = new AdManager(this, getSharedPreferences("_adsmgr", 0), ((App) this).interstitialSettings, (AdUnitConfig[]) ((App) this).adUnits.get());
        // Must follow creation of consentState, settings and adManager, which consent handling
        // relies on.
        applyConsent();
        GppmConfig gppmConfig = new GppmConfig();
        BillingManager billingManager = new BillingManager(this, getSharedPreferences("_gppm", 0), gppmConfig);
        this.gppmManager = billingManager;
        // The callback is attached before startConnection so connection results have a receiver.
        billingManager.billingClient = new GppmCallback(this, billingManager);
        AppLogger logger3 = AppLogger.INSTANCE;
        try {
            this.gppmManager.startConnection();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        AppLogger logger4 = AppLogger.INSTANCE;
        try {
            // Runs after remoteConfigPlatform is built, which the preferences-backed provider
            // uses.
            setupRemoteConfig();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        AppLogger logger5 = AppLogger.INSTANCE;
        try {
            RateAppConfig rateAppConfig = ((App) this).rateAppConfig;
            if (rateAppConfig != null) {
                rateAppConfig.restore();
                rateAppConfig.refresh();
                GameTextKt.getRegistry().register(rateAppConfig);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        RemoteConfigProvider remoteConfigProvider = this.remoteConfig;
        if (remoteConfigProvider == null) {
            remoteConfigProvider = null;
        }
        // If setupRemoteConfig failed, remoteConfig may still be null here.
        new ConsentInitializer(this, remoteConfigProvider);
        applyDarkMode((String) null);
    }
}
