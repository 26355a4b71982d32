/*
 * Base provider that hands out services held by an AppContext, which sits in the untyped delegate
 * field and is cast back on every access. Some getters return the field as is. getLocalConfig and
 * getDatabase first pass the value to AppContext.ensureInitialized, and getBackgroundHandler and
 * getCache first pass it to AppContext.startListener, so those calls repeat on every access.
 * release reaches the background handler the same way before releasing it.
 */
package transition;

import android.content.Context;

import ads.binder.ConfigSupplier;
import app.measurement.AppContext;
import app.measurement.BackgroundHandler;
import app.measurement.Cache;
import app.measurement.Database;
import app.measurement.EventBus;
import app.measurement.LocalConfig;
import app.measurement.ServiceProvider;
import app.measurement.Settings;
import app.receiver.Preconditions;
import time.Clock;

public abstract class ServiceHolder implements ServiceProvider {
    /**
     * Must hold an AppContext before any getter runs. If it is null, the cast yields null and the
     * field read throws a NullPointerException; any other type throws a ClassCastException.
     */
    public Object delegate;

    public ServiceHolder(AppContext appContext) {
        Preconditions.checkNotNull(appContext);
        this.delegate = appContext;
    }

    @Override
    public final Context getContext() {
        return ((AppContext) this.delegate).context;
    }

    @Override
    public final Clock getClock() {
        return ((AppContext) this.delegate).clock;
    }

    @Override
    public final ConfigSupplier getLogger() {
        return ((AppContext) this.delegate).configSupplier;
    }

    public final LocalConfig getLocalConfig() {
        LocalConfig localConfig = ((AppContext) this.delegate).localConfig;
        AppContext.ensureInitialized(localConfig);
        return localConfig;
    }

    @Override
    public final BackgroundHandler getBackgroundHandler() {
        BackgroundHandler backgroundHandler = ((AppContext) this.delegate).handler;
        AppContext.startListener(backgroundHandler);
        return backgroundHandler;
    }

    public final EventBus getEventBus() {
        return ((AppContext) this.delegate).eventBus;
    }

    public final Settings getSettings() {
        return ((AppContext) this.delegate).settings;
    }

    public final Database getDatabase() {
        Database database = ((AppContext) this.delegate).database;
        AppContext.ensureInitialized(database);
        return database;
    }

    @Override
    public final Cache getCache() {
        Cache cache = ((AppContext) this.delegate).cache;
        AppContext.startListener(cache);
        return cache;
    }

    /**
     * Goes through the same startListener call as getBackgroundHandler before releasing, so the
     * handler is treated consistently whichever path reaches it.
     */
    public void release() {
        BackgroundHandler backgroundHandler = ((AppContext) this.delegate).handler;
        AppContext.startListener(backgroundHandler);
        backgroundHandler.release();
    }

    /**
     * Leaves delegate null, so a subclass must assign it before calling any getter.
     */
    public ServiceHolder() {
    }
}
