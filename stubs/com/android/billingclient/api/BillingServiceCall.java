// Stand-in for Play Billing's internal call to the billing service (com.android.billingclient:billing, not served): there is no service here, so a call yields nothing.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class BillingServiceCall implements Callable<Object> {
    public BillingServiceCall(BillingClientImpl client, Object params, Object listener, int kind) {
    }

    @Override
    public Object call() {
        return null;
    }
}
