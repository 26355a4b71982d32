/*
 * Implements ConfigSource on top of the remote config instance from the CoreApp component
 * registry. The constructor resolves every activated and default key through the config's
 * ValueResolver. It also schedules a RemoteConfigCallable with the settings object and stores the
 * defaults map, turned into strings, as a ConfigSnapshot in the defaults cache. Getters ask the
 * resolver first and use the local defaults map when it reports source 0. fetch starts the chain
 * that FetchCompleteListener continues.
 */
package app.remoteconfig;

import android.util.Log;

import androidx.emoji2.text.a0_2;

import app.configstore.ConfigSnapshot;
import app.configstore.ConfigSnapshotBuilder;
import app.configstore.FetchHandler;
import app.configstore.ValueResolver;
import app.continuations.IndexedContinuation;
import app.core.CoreApp;
import app.executors.DirectExecutor;
import app.fetching.FetchContinuation;
import app.firebaseconfig.RemoteConfig;
import app.firebaseconfig.RemoteConfigCallable;
import app.firebaseconfig.RemoteConfigComponent;
import app.values.ConfigValue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigValues implements ConfigSource {
    public final RemoteConfig config;
    public final Map defaults;
    public final a0_2 settingsCache;

    public RemoteConfigValues(HashMap<String, Object> hashMap, a0_2 settings) {
        this.defaults = hashMap;
        this.settingsCache = settings;
        CoreApp app = CoreApp.getInstance();
        app.checkNotDeleted();
        // getDefault on the registered RemoteConfigComponent gives the config instance that every
        // getter and fetch use.
        this.config = ((RemoteConfigComponent) app.components.get(RemoteConfigComponent.class)).getDefault();
        ValueResolver getHandler = this.config.getHandler;
        getHandler.getClass();
        HashSet<String> hashSet = new HashSet();
        // Keys from the activated and defaults caches are merged in a set, so a key present in
        // both is resolved only once.
        hashSet.addAll(ValueResolver.getKeys(getHandler.activatedCache));
        hashSet.addAll(ValueResolver.getKeys(getHandler.defaultsCache));
        HashMap hashMap2 = new HashMap();
        for (String str : hashSet) {
            hashMap2.put(str, getHandler.getValue(str));
        }
        final RemoteConfig remoteConfig = this.config;
        remoteConfig.getClass();
        // Tasks.call queues the callable on the config executor and returns at once. The
        // constructor neither waits for nor keeps the task.
        Tasks.call(remoteConfig.executor, new RemoteConfigCallable(remoteConfig, 0, settings));
        final RemoteConfig remoteConfig2 = this.config;
        remoteConfig2.getClass();
        final HashMap hashMap3 = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.defaults.entrySet()) {
            Object value = entry.getValue();
            // byte[] defaults are decoded with the platform default charset, and every other value
            // goes through toString, so a null default value throws here.
            if (value instanceof byte[]) {
                hashMap3.put((String) entry.getKey(), new String((byte[]) value));
            } else {
                hashMap3.put((String) entry.getKey(), value.toString());
            }
        }
        try {
            ConfigSnapshotBuilder builder = ConfigSnapshot.builder();
            // Every value reaches the JSON object as a string. Typed defaults are therefore read
            // back only from the local defaults map in the getters.
            builder.json = new JSONObject(hashMap3);
            final ConfigSnapshot snapshot = builder.build();
            // The put and its IndexedContinuation(19) step on the direct executor run
            // asynchronously, and the constructor does not await them.
            remoteConfig2.defaultsCache.put(snapshot).onSuccessTask(DirectExecutor.INSTANCE, new IndexedContinuation(19));
        } catch (JSONException e) {
            // On a JSON error the defaults are only logged and never reach the cache.
            // Tasks.forResult(null) creates an already completed task that is discarded.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
    }

    @Override // app.remoteconfig.ConfigSource
    public final int getInt(String str) {
        // Truncates the long result to int, keeping the low 32 bits.
        return (int) getLong(str);
    }

    @Override // app.remoteconfig.ConfigSource
    public final boolean getBoolean(String str) {
        Object valueOf = Boolean.FALSE;
        // With source 0 the resolver value is ignored and only a Boolean in the defaults map
        // counts; a missing key or another type gives false.
        ConfigValue configValue = this.config.getHandler.getValue(str);
        int i = configValue.source;
        if (i == 0) {
            if (this.defaults.containsKey(str)) {
                Object obj = this.defaults.get(str);
                if (obj instanceof Boolean) {
                    valueOf = obj;
                }
            }
        } else {
            boolean booleanValue = false;
            if (i != 0) {
                String str2;
                if (i == 0) {
                    str2 = "";
                } else {
                    str2 = configValue.value;
                    if (str2 == null) {
                        throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
                    }
                }
                // Whitespace is trimmed before matching. Text matching neither TRUE_PATTERN nor
                // FALSE_PATTERN throws IllegalArgumentException, as does a null value, so
                // malformed remote data raises an exception rather than returning false.
                String trim = str2.trim();
                if (ValueResolver.TRUE_PATTERN.matcher(trim).matches()) {
                    booleanValue = true;
                } else if (!ValueResolver.FALSE_PATTERN.matcher(trim).matches()) {
                    throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", trim, "boolean"));
                }
            }
            valueOf = booleanValue;
        }
        return (Boolean) valueOf;
    }

    @Override // app.remoteconfig.ConfigSource
    public final long getLong(String str) {
        long parsed = 0L;
        Object valueOf = 0L;
        ConfigValue configValue = this.config.getHandler.getValue(str);
        int i = configValue.source;
        // With source 0 only a Long default is used, so an Integer 5 default yields 0, whereas
        // RemoteConfigFetcher also accepts Integer.
        if (i == 0) {
            if (this.defaults.containsKey(str)) {
                Object obj = this.defaults.get(str);
                if (obj instanceof Long) {
                    valueOf = obj;
                }
            }
        } else {
            if (i != 0) {
                String str2;
                if (i == 0) {
                    str2 = "";
                } else {
                    str2 = configValue.value;
                    if (str2 == null) {
                        throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
                    }
                }
                String trim = str2.trim();
                try {
                    // Long.valueOf takes an optional sign and decimal digits only. Input such as
                    // 1.5 or 10L throws IllegalArgumentException, with the parse error as its
                    // cause.
                    parsed = Long.valueOf(trim);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", trim, "long"), e);
                }
            }
            valueOf = parsed;
        }
        return ((Number) valueOf).longValue();
    }

    @Override // app.remoteconfig.ConfigSource
    public final String getString(String str) {
        ConfigValue configValue = this.config.getHandler.getValue(str);
        int i = configValue.source;
        Object result = "";
        // Source 0 returns a String default or the empty string. Any other source returns the
        // resolver value and throws if it is null, so the result is never null.
        if (i == 0) {
            if (this.defaults.containsKey(str)) {
                Object obj = this.defaults.get(str);
                if (obj instanceof String) {
                    result = obj;
                }
            }
        } else if (i != 0) {
            result = configValue.value;
            if (result == null) {
                throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
            }
        }
        return (String) result;
    }

    @Override // app.remoteconfig.ConfigSource
    public final void fetch() {
        // The long field b of settingsCache is passed to FetchContinuation together with the
        // headers.
        long j = this.settingsCache.b;
        FetchHandler fetchHandler = this.config.fetchHandler;
        fetchHandler.getClass();
        // The handler's custom headers are copied, so adding the fetch-type header leaves the
        // handler's own map unchanged.
        HashMap hashMap = new HashMap(fetchHandler.customHeaders);
        hashMap.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        Task b = fetchHandler.fetchedCache.get();
        FetchContinuation continuation = new FetchContinuation(fetchHandler, j, hashMap);
        // The chain waits for the fetched cache, then runs FetchContinuation on the handler
        // executor. IndexedContinuation(20) runs on the direct executor only if that step
        // succeeds. The kind-0 FetchCompleteListener receives the final task whether it succeeded
        // or failed.
        b.continueWithTask(fetchHandler.executor, continuation).onSuccessTask(DirectExecutor.INSTANCE, new IndexedContinuation(20)).addOnCompleteListener(new FetchCompleteListener(this, 0));
    }
}
