// Stand-in for UMP's internal retry-failure handler (User Messaging Platform, not served), under the name the inlined consent code gives it: the retry is over.
package com.google.android.ump;

import app.config.ErrorCallback;

public final class UpdateFailureHandler implements ErrorCallback {
    private final ConsentInformation information;

    public UpdateFailureHandler(int kind, ConsentInformation information) {
        this.information = information;
    }

    @Override
    public void onError(FormError formError) {
        this.information.setRetryRequestInProgress(false);
    }
}
