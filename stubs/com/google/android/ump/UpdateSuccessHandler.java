// Stand-in for UMP's internal retry-success handler (User Messaging Platform, not served): the retry is over.
package com.google.android.ump;

import app.config.OnConsentInfoUpdateSuccessListener;

public final class UpdateSuccessHandler implements OnConsentInfoUpdateSuccessListener {
    private final ConsentInformation information;

    public UpdateSuccessHandler(int kind, ConsentInformation information) {
        this.information = information;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        this.information.setRetryRequestInProgress(false);
    }
}
