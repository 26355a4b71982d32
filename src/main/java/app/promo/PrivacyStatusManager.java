/*
 * Holds the user's privacy status and keeps its GDPR field in line with the IABTCF_gdprApplies
 * preference. The status is restored from preferences at construction and replaced by
 * PrivacyStatusCallback after a fetch.
 */
package app.promo;

import android.content.SharedPreferences;

import support.RequestRateLimiter;
import net.zalneza.commonlib.api.models.UserPrivacyStatus;

import app.startup.AppLogger;
import store.Flags;
import app.api.ApiClient;

public final class PrivacyStatusManager {

    public final RequestRateLimiter rateLimiter;
    public final SharedPreferences prefs;
    public final ApiClient api;
    /**
     * Stays null when nothing is stored and the GDPR preference is unknown; otherwise it is
     * restored or created in updateGdprFlag.
     */
    public UserPrivacyStatus privacyStatus;

    public PrivacyStatusManager(SharedPreferences preferences, ApiClient api) {

        this.prefs = preferences;
        this.api = api;
        this.rateLimiter = new RequestRateLimiter();

        try {

            String text = this.prefs.getString("_prm_privacy_status", "");

            // If fromJson throws, the exception is logged and the status stays unset.
            if (text != null && text.length() != 0) {
                this.privacyStatus = UserPrivacyStatus.Companion.fromJson(text);
            }
        }
        catch (Exception exception) {
            AppLogger.logException(exception);
        }

        updateGdprFlag();
    }

    public final void updateGdprFlag() {

        // Reads the shared preferences held by Flags, not this.prefs.
        SharedPreferences prefs2 = (SharedPreferences) Flags.prefs.getValue();
        // 1 = GDPR applies, 0 = it does not, anything else = unknown
        int i = prefs2.getInt("IABTCF_gdprApplies", -1);
        Boolean flag;

        if (i != 0) {

            if (i != 1) {
                flag = null;
            }
            else {
                flag = true;
            }
        }
        else {
            flag = false;
        }

        // E.g. a stored 0 creates a status if needed and sets gdpr to false, while a missing key
        // reads as -1 and leaves the status untouched.
        if (flag != null) {

            if (this.privacyStatus == null) {
                this.privacyStatus = new UserPrivacyStatus();
            }

            this.privacyStatus.setGdpr(flag);
        }
    }
}
