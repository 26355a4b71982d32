package app.api;

import net.zalneza.commonlib.api.models.RemoteConfigData;
import net.zalneza.commonlib.api.models.UserPrivacyStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app server's endpoints for remote settings and the user's privacy status.
 */
public interface ApiService {
    @GET("settings/")
    Call<RemoteConfigData> fetchRemoteSettings(@Query("app") String appId, @Query("lang") String lang, @Query("bucket") int bucket, @Query("version") String versionName);

    @GET("privacy/")
    Call<UserPrivacyStatus> getUserPrivacyStatus();
}
