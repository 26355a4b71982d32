/*
 * Runs when the form shown in ConsentManager's preview path closes. A null error posts a
 * ConsentChangedEvent, and a failure posts nothing.
 */
package app.consent;

import app.config.StatusCallback;

import core.GameTextKt;

import events.ConsentChangedEvent;

import com.google.android.ump.FormError;

public final class PrivacyOptionsDismissListener implements StatusCallback {
    @Override
    public final void onStatus(FormError error) {
        if (error == null) {
            GameTextKt.eventBus().post(new ConsentChangedEvent());
        }
    }
}
