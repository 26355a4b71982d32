package app.openings;

import android.content.Context;

import androidx.recyclerview.widget.d0_2;

import java.io.File;

import net.zalneza.chess_openings.api.AppServerApi;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientHolder {
    public final AppServerApi api;
    public final d0_2 database;

    public ApiClientHolder(Context mContext, d0_2 database) {
        this.database = database;
        Cache apiCache = new Cache(new File(mContext.getCacheDir(), "httpgames"), 1048576L);
        this.api = new Retrofit.Builder().baseUrl("http://data-host.example/api/").client(new OkHttpClient.Builder().cache(apiCache).build()).addConverterFactory(GsonConverterFactory.create()).build().create(AppServerApi.class);
    }
}
