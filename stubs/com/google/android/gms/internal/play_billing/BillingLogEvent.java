// Stand-in for Play Billing's internal log event (com.android.billingclient:billing, not served): one failure of an operation.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.BillingResult;

public final class BillingLogEvent {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    public BillingLogEvent(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }
}
