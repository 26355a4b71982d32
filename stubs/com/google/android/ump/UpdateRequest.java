// Stand-in for UMP's internal retry-success handler (User Messaging Platform, not served), under the name the inlined consent code gives it: the retry is over.
package com.google.android.ump;

import app.config.Resettable;

public final class UpdateRequest implements Resettable {
    private final ConsentInformation information;

    public UpdateRequest(int kind, ConsentInformation information) {
        this.information = information;
    }

    @Override
    public void reset() {
        this.information.setRetryRequestInProgress(false);
    }
}
