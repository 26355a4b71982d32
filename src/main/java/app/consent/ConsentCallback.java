/*
 * Applies the result of a consent info update to the ConsentManager it was built with. Both
 * outcomes set consentInfoReady. On success it refreshes the state from the consent info. If
 * showConsentForm had deferred by saving an activity that is still usable, it now shows the form
 * for that activity.
 */
package app.consent;

import app.config.ErrorCallback;
import app.config.OnConsentInfoUpdateSuccessListener;

import core.GameTextKt;

import com.google.android.ump.FormError;

public final class ConsentCallback implements OnConsentInfoUpdateSuccessListener, ErrorCallback {

    public final ConsentManager controller;

    public ConsentCallback(ConsentManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onError(FormError error) {
        // Consent gathering failed.
        controller.consentInfoReady = true;
        // Error code 3 while the state is still NotAsked ends as NotRequired. Any other failure
        // goes through markAskFailed, which only changes a NotAsked state.
        if (error.getErrorCode() == 3 && controller.state == ConsentStatus.NotAsked) {
            controller.setState(ConsentStatus.NotRequired);
        } else {
            controller.markAskFailed();
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        controller.consentInfoReady = true;

        controller.configId = GameTextKt.configInfo().id;
        controller.consentInformation.getConsentStatus();
        controller.updateStateFromInfo();

        var actWeakRef = controller.activityRef;
        var act = actWeakRef != null ? actWeakRef.get() : null;

        if (act != null && !act.isFinishing() && !act.isDestroyed() && controller.state != ConsentStatus.Asked) {
            controller.showConsentForm(act, false);
        }
        controller.activityRef = null;
    }
}
