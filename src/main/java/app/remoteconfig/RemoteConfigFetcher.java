/*
 * Serves config values from strings in SharedPreferences, which FetchCallback fills. Each fetch
 * sends the app ID, a language code cut to two characters, a percentage bucket and the version
 * name through the ApiClient service. Each getter prefers the stored string, then the defaults map
 * passed in, then a type-specific zero value. The last-fetch timestamp lives in the same
 * preferences file as the settings.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.api.ApiClient;

import kotlin.jvm.internal.Intrinsics;

import app.startup.BaseApplication;

import kotlin.text.StringsKt;

import store.StoreUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** ConfigSource backed by settings fetched from a remote server at most every six hours. */
public final class RemoteConfigFetcher implements ConfigSource {

    public final Context context;
    public final SharedPreferences preferences;
    public final ApiClient client;
    public final int bucket;
    public final Map defaults;

    public RemoteConfigFetcher(Context context, SharedPreferences sharedPreferences,
                               ApiClient client, HashMap map) {
        this.context = context;
        this.preferences = sharedPreferences;
        this.client = client;
        this.defaults = map;
        // Truncates bucketFraction times 100 and adds 1: 0.5 gives 51, 0.999 gives 100, and 0
        // gives 1.
        this.bucket = (int) (((Number) BaseApplication.instance.bucketFraction.getValue()).floatValue() * 100) + 1;
    }

    @Override
    public final int getInt(String str) {
        // The narrowing cast keeps the low 32 bits, so a stored 4294967297 reads as 1.
        return (int) getLong(str);
    }

    @Override
    public final boolean getBoolean(String str) {
        Boolean bool;
        String string = this.preferences.getString(str, null);
        if (string != null) {
            // Any other stored string, such as yes or 0, yields false. The defaults map is
            // consulted only when the key is absent.
            return Intrinsics.areEqual(string, "1") || Intrinsics.areEqual(string.toLowerCase(Locale.ROOT), "true");
        }
        Object obj = this.defaults.get(str);
        if (obj instanceof Boolean) {
            bool = (Boolean) obj;
        } else {
            bool = null;
        }
        return Intrinsics.areEqual(bool, Boolean.TRUE);
    }

    @Override
    public final long getLong(String str) {
        Long parsed;
        String string = this.preferences.getString(str, null);
        // An unparseable stored value such as 12abc falls through to the defaults instead of
        // throwing.
        if (string != null && (parsed = StringsKt.toLongOrNull(string)) != null) {
            return parsed.longValue();
        }
        Object obj = this.defaults.get(str);
        Long l = null;
        if (obj instanceof Long) {
            l = (Long) obj;
        }
        if (l != null) {
            return l.longValue();
        }
        // Defaults may hold Integer as well as Long, so an Integer 5 default returns 5L. Any other
        // type, or a missing key, returns 0.
        Object obj2 = this.defaults.get(str);
        Integer num = obj2 instanceof Integer ? (Integer) obj2 : null;
        if (num != null) {
            return num.longValue();
        }
        return 0L;
    }

    @Override
    public final String getString(String str) {
        String string = this.preferences.getString(str, null);
        if (string == null) {
            Object obj = this.defaults.get(str);
            // A non-String default is ignored, and the result falls back to the empty string, so
            // this never returns null.
            string = (String) (obj instanceof String ? obj : null);
            if (string == null) {
                return "";
            }
        }
        return string;
    }

    @Override
    public final void fetch() {
        // The saved timestamp defaults to 0 when absent, so the first call is never throttled.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.preferences;
        // Fetch at most once every six hours.
        if (currentTimeMillis - sharedPreferences.getLong("__lrrc_last_fetch", 0L) < 21600000) {
            return;
        }
        Context context = this.context;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (language.length() > 2) {
            // Keeps at most two characters; for example, fil becomes fi.
            language = language.substring(0, 2);
        }
        PackageInfo packageInfo = null;
        try {
            // Package info is cached in the shared StoreUtils field after the first successful
            // lookup. A lookup failure leaves packageInfo null and the version reported as ?.
            if (StoreUtils.packageInfo == null) {
                StoreUtils.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
            packageInfo = StoreUtils.packageInfo;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        String versionName = "?";
        if (packageInfo != null) {
            String name = packageInfo.versionName;
            // versionName can be null, in which case ? is kept.
            if (name == null) {
                name = versionName;
            }
            versionName = name;
        }
        ApiClient apiClient = this.client;
        apiClient.service.fetchRemoteSettings(apiClient.appId, language, this.bucket, versionName).enqueue(new FetchCallback(this));
        // The timestamp is saved as soon as the request is queued, not when it succeeds. A failed
        // request therefore still waits six hours before the next attempt.
        sharedPreferences.edit().putLong("__lrrc_last_fetch", currentTimeMillis).apply();
    }
}
