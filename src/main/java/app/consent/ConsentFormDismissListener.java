/*
 * Handles the end of a load-and-show started by ConsentManager. It first clears formLoading so a
 * new attempt can start. A failure goes through markAskFailed. A success increments the stored
 * asked-consent count and sets the state to Asked.
 */
package app.consent;

import app.config.StatusCallback;

import core.GameTextKt;

import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements StatusCallback {

    public final ConsentManager controller;

    public ConsentFormDismissListener(ConsentManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onStatus(FormError error) {
        controller.formLoading = false;

        // Consent gathering failed.
        if (error != null) {
            controller.markAskFailed();
        } else {
            controller.consentInformation.getConsentStatus();
            int count = GameTextKt.preferences().getAskedConsentCount();
            GameTextKt.preferences().askedConsentCount.set(count + 1);

            controller.setState(ConsentStatus.Asked);
        }
    }
}
