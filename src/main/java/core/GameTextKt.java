package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdManager;

import app.billing.PurchaseStore;
import app.openings.OpeningIndex;
import app.openings.PreferencesHolder;
import app.promo.SessionManager;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.ConfigSource;
import app.startup.BaseApplication;

import net.zalneza.chess_openings.App;
import net.zalneza.chesslib.views.Themes;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide accessors: each reads the services BaseApplication.instance created at start.
 */
public final class GameTextKt {
    public static Handler handler;
    public static SessionManager sessionManager;
    public static BaseApplication sessionApp;
    /**
     * One instance for the process, so the callbacks BaseApplication registers update the same
     * object getApp returns.
     */
    public static final AppEnvironment environment = new AppEnvironment();

    /**
     * Read on every call, never cached: while BaseApplication.instance is null, this and the other
     * instance-reading accessors throw NullPointerException.
     */
    public static EventBus getEventBus() {
        return BaseApplication.instance.eventBus;
    }

    public static EventBus eventBus() {
        return getEventBus();
    }

    public static EventBus bus() {
        return getEventBus();
    }

    public static EventBus getRegistry() {
        return getEventBus();
    }

    public static AdManager getAdManager() {
        return BaseApplication.instance.adManager;
    }

    public static AdManager getAdController() {
        return getAdManager();
    }

    public static AdManager adManager() {
        return getAdManager();
    }

    public static ConfigSource getRemoteConfig() {
        return BaseApplication.instance.remoteConfig;
    }

    public static ConfigSource remoteConfig() {
        return getRemoteConfig();
    }

    public static ConfigSource fetchRemoteConfig() {
        return getRemoteConfig();
    }

    public static AppPreferences getAppPreferences() {
        return BaseApplication.instance.statsStore;
    }

    public static AppPreferences getPrefs() {
        return getAppPreferences();
    }

    public static AppPreferences preferences() {
        return getAppPreferences();
    }

    public static synchronized Handler getMainHandler() {
        // Rebuilt when missing or tied to another looper; synchronized so concurrent first calls
        // share one handler.
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler mainHandler() {
        return getMainHandler();
    }

    /** The session tracker of the running application, made on first use (during its start). */
    public static synchronized SessionManager getSessionManager() {
        // Rebuilt when the application instance changes, so a manager never keeps serving an
        // application other than the current one.
        if (sessionManager == null || sessionApp != BaseApplication.instance) {
            sessionApp = BaseApplication.instance;
            sessionManager = new SessionManager(sessionApp);
        }
        return sessionManager;
    }

    public static AppEnvironment getApp() {
        return environment;
    }

    public static AppEnvironment environment() {
        return environment;
    }

    /** The owned purchases; empty while nothing is bought. */
    public static PurchaseStore purchases() {
        return BaseApplication.instance.gppmManager.storage;
    }

    /** This app runs no timed game that an ad could interrupt. */
    public static boolean isGameRunning() {
        return false;
    }

    /**
     * False keeps the list of other apps shown; isAppListHidden answers the same.
     */
    public static boolean hideOtherApps() {
        return false;
    }

    public static boolean isAppListHidden() {
        return hideOtherApps();
    }

    public static ConfigInfo configInfo() {
        // A new ConfigInfo on each call; the cast needs the running application to be an App.
        return new ConfigInfo(((App) BaseApplication.instance).appId);
    }

    public static PreferencesHolder getPreferences() {
        return ((App) BaseApplication.instance).preferences;
    }

    public static PreferencesHolder getPreferencesHolder() {
        return getPreferences();
    }

    public static PreferencesHolder settings() {
        return getPreferences();
    }

    public static OpeningIndex get() {
        return ((App) BaseApplication.instance).dataManager;
    }

    public static OpeningIndex getLabels() {
        return get();
    }

    /** The board theme to draw: the stored key when the catalogue has it, else the fallback. */
    public static String resolveBoardTheme(Context context, String key, String fallback) {
        // A null or unknown key gives fallback: "brown" stays "brown", "red" gives fallback.
        return key != null && Themes.boardTheme(key) != null ? key : fallback;
    }

    /** The piece set to draw: the stored key when the catalogue has it, else the fallback. */
    public static String resolvePieceTheme(Context context, String key, String fallback) {
        return key != null && Themes.pieceTheme(key) != null ? key : fallback;
    }

    /** The id of the app's configuration, stored with each consent answer. */
    public static final class ConfigInfo {
        public final String id;

        public ConfigInfo(String id) {
            this.id = id;
        }
    }
}
