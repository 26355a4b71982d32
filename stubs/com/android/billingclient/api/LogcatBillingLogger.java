// Stand-in for Play Billing's internal billing logger (com.android.billingclient:billing, not served): failures go to the log.
package com.android.billingclient.api;

import android.util.Log;

import com.google.android.gms.internal.play_billing.BillingLogEvent;

public final class LogcatBillingLogger implements BillingLogger {
    @Override
    public void logFailure(BillingLogEvent event) {
        Log.w("BillingClient", "failure " + event.reason + " in operation " + event.operation + ": " + event.result.getResponseCode());
    }
}
