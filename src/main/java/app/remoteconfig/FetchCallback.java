/*
 * Receives the settings response requested by RemoteConfigFetcher.fetch and copies each key/value
 * pair into the fetcher's SharedPreferences as a string, where the fetcher's getters read it. A
 * ConfigUpdatedEvent is posted on the app bus only after a non-empty settings list has been
 * written. Failed or unsuccessful responses change nothing.
 */
package app.remoteconfig;

import core.GameTextKt;
import events.ConfigUpdatedEvent;

import net.zalneza.commonlib.api.models.RemoteConfigData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FetchCallback implements Callback {
    public final RemoteConfigFetcher owner;

    public FetchCallback(RemoteConfigFetcher remoteConfigFetcher) {
        this.owner = remoteConfigFetcher;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        th.getMessage();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            return;
        }
        RemoteConfigData remoteConfigData = (RemoteConfigData) response.body();
        if (remoteConfigData != null && !remoteConfigData.getSettings().isEmpty()) {
            for (RemoteConfigData.Entry entry : remoteConfigData.getSettings()) {
                this.owner.preferences.edit().putString(entry.getK(), entry.getV()).apply();
            }
            GameTextKt.bus().post(new ConfigUpdatedEvent());
        }
    }
}
