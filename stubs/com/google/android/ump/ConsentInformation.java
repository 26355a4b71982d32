// Stand-in for UMP's ConsentInformation (User Messaging Platform, not served): the update always succeeds and consent is not required here, so no form is ever loaded. Its success and failure listeners are app.config.OnConsentInfoUpdateSuccessListener and ErrorCallback.
package com.google.android.ump;

import android.app.Activity;

import app.config.ConfigEntry;
import app.config.ErrorCallback;
import app.config.RequirementLevel;
import app.config.OnConsentInfoUpdateSuccessListener;

import java.util.concurrent.atomic.AtomicReference;

public class ConsentInformation {
    public final Object lock = new Object();
    public final FormLoader formLoader = new FormLoader();
    public final ConsentInfoLoader loader = new ConsentInfoLoader();
    public final ConfigEntry configEntry = new ConfigEntry();
    public boolean retryRequestRunning;
    private boolean updateCalled;

    /** ConsentStatus.NOT_REQUIRED of the real API. */
    public int getConsentStatus() {
        return 1;
    }

    public RequirementLevel getRequirementLevel() {
        return RequirementLevel.NOT_REQUIRED;
    }

    public boolean consentInfoUpdateHasBeenCalled() {
        return this.updateCalled;
    }

    public boolean retryRequestIsInProgress() {
        synchronized (this.lock) {
            return this.retryRequestRunning;
        }
    }

    public void setRetryRequestInProgress(boolean running) {
        synchronized (this.lock) {
            this.retryRequestRunning = running;
        }
    }

    /**
     * Calls onSuccess at once on the caller's thread; the SDK replies later, on the main thread.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener onSuccess, ErrorCallback onFailure) {
        this.updateCalled = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    /** Holds the form loaded for this information; none is ever loaded here. */
    public static final class FormLoader {
        public final AtomicReference<ConsentForm> loadedForm = new AtomicReference<>();
    }
}
