// Stand-in for UMP's internal consent-info retry request (User Messaging Platform, not served): like ConsentInformation here, the update always succeeds.
package com.google.android.ump;

import android.app.Activity;

import app.config.ConfigEntry;
import app.config.ErrorCallback;
import app.config.OnConsentInfoUpdateSuccessListener;

public final class ConsentInfoRetryRequest implements Runnable {
    private final OnConsentInfoUpdateSuccessListener onSuccess;

    public ConsentInfoRetryRequest(ConsentInfoLoader loader, Activity activity, ConfigEntry parameters, OnConsentInfoUpdateSuccessListener onSuccess, ErrorCallback onFailure) {
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        this.onSuccess.onConsentInfoUpdateSuccess();
    }
}
