// Stand-in for Play Billing's internal billing logger type (com.android.billingclient:billing, not served).
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.BillingLogEvent;

public interface BillingLogger {
    void logFailure(BillingLogEvent event);
}
