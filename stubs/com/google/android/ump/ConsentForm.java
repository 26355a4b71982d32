// Stand-in for UMP's ConsentForm (User Messaging Platform, not served); its dismiss listener is app.config.StatusCallback.
package com.google.android.ump;

import android.app.Activity;

import app.config.StatusCallback;

public interface ConsentForm {
    void show(Activity activity, StatusCallback listener);
}
