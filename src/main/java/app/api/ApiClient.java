package app.api;

import app.startup.BaseApplication;

import net.zalneza.chess_openings.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the app's own server (remote settings and privacy status). Its base URL is the
 * preference "lr_server_url", or the string resource of that name when the preference is unset.
 */
public final class ApiClient {
    public final String appId;
    public final ApiService service;

    public ApiClient(String appId) {
        this.appId = appId;
        BaseApplication app = BaseApplication.instance;
        // Read once when the client is built; later changes to the preference do not reach it.
        String baseUrl = app.prefs.getString("lr_server_url", app.getString(R.string.lr_server_url));
        // Retrofit rejects a base URL that does not end in "/" and throws here.
        this.service = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }
}
