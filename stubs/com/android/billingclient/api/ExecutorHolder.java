// Stand-in for Play Billing's internal billing logger (com.android.billingclient:billing, not served), under the name the inlined billing code gives it: failures go to the log.
package com.android.billingclient.api;

import android.util.Log;

import com.google.android.gms.internal.play_billing.BillingLogEvent;

public final class ExecutorHolder implements MoveItemClickListener {
    public void logFailure(BillingLogEvent event) {
        Log.w("BillingClient", "failure " + event.reason + " in operation " + event.operation + ": " + event.result.getResponseCode());
    }
}
