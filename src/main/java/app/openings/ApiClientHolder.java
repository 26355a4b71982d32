/*
 * Builds the Retrofit client for the game server API and keeps it next to the game cache DAO that
 * is passed in. OkHttp caches responses in a directory named httpgames under the app's cache dir,
 * JSON is converted through Gson, and callbacks are delivered on the main thread's executor.
 */
package app.openings;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import net.zalneza.dao.game_cache.GameCacheDao;

import java.io.File;

import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.api.AppServerApi;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientHolder {
    public final AppServerApi api;
    public final GameCacheDao database;

    public ApiClientHolder(Context mContext, GameCacheDao database) {
        this.database = database;
        // 1048576 bytes is a 1 MiB limit for the HTTP response cache.
        Cache apiCache = new Cache(new File(mContext.getCacheDir(), "httpgames"), 1048576L);
        // The game server's address is the preference "game_server_url", or the string resource of
        // that name when it is unset.
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(mContext).getString("game_server_url", mContext.getString(R.string.game_server_url));
        // Retrofit rejects a malformed base URL at this point, so a bad preference value makes the
        // constructor throw.
        this.api = new Retrofit.Builder().baseUrl(baseUrl).client(new OkHttpClient.Builder().cache(apiCache).build()).callbackExecutor(ContextCompat.getMainExecutor(mContext)).addConverterFactory(GsonConverterFactory.create()).build().create(AppServerApi.class);
    }
}
