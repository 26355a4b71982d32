// Stand-in for Play Billing's internal buy-intent call (com.android.billingclient:billing, not served): no billing service, so no buy intent.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BuyIntentCall implements Callable<Bundle> {
    public BuyIntentCall(BillingClientImpl client, String productId, String productType, int apiVersion) {
    }

    @Override
    public Bundle call() {
        return null;
    }
}
