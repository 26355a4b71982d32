// Stand-in for UMP's internal privacy-options error report (User Messaging Platform, not served): hands the listener the error for its code.
package com.google.android.ump;

import app.config.StatusCallback;

public final class FormErrorReport implements Runnable {
    private final StatusCallback listener;
    private final int code;

    public FormErrorReport(StatusCallback listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        this.listener.onStatus(new FormError(this.code));
    }
}
