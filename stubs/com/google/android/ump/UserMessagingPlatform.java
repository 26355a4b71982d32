// Stand-in for UMP's UserMessagingPlatform (User Messaging Platform, not served): no form is ever needed, so the form call is dismissed at once without error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import app.config.StatusCallback;

public final class UserMessagingPlatform {
    private static final ConsentInformation INFORMATION = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, StatusCallback listener) {
        listener.onStatus(null);
    }
}
