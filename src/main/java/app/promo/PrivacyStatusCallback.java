/*
 * Handles the privacy status response from the API. When the body carries a GDPR value, it stores
 * the status in the manager, reapplies the local GDPR flag, persists the status with a fetch
 * timestamp and posts a PrivacyUpdatedEvent.
 */
package app.promo;

import net.zalneza.commonlib.api.models.UserPrivacyStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import events.PrivacyUpdatedEvent;
import core.GameTextKt;

public final class PrivacyStatusCallback implements Callback {

    public final PrivacyStatusManager manager;

    public PrivacyStatusCallback(PrivacyStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) {

        // Unsuccessful HTTP responses are ignored, keeping the previously loaded status.
        if (!response.isSuccessful()) {
            return;
        }

        UserPrivacyStatus status = (UserPrivacyStatus) response.body();

        PrivacyStatusManager manager = this.manager;

        if (status != null && status.getGdpr() != null) {

            manager.privacyStatus = status;
            // Runs after the assignment, so a locally known GDPR setting overrides the server's
            // value before the status is saved.
            manager.updateGdprFlag();
            manager.prefs.edit().putLong("_prm_privacy_status_fetch_date", System.currentTimeMillis())
                .putString("_prm_privacy_status", status.toJson()).apply();

            GameTextKt.getEventBus().post(new PrivacyUpdatedEvent());
        }
    }
}
