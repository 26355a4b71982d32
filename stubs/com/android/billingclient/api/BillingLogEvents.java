// Stand-in for Play Billing's internal log-event factory (com.android.billingclient:billing, not served).
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.BillingLogEvent;

public final class BillingLogEvents {
    public static BillingLogEvent failure(int reason, int operation, BillingResult result) {
        return new BillingLogEvent(reason, operation, result);
    }
}
