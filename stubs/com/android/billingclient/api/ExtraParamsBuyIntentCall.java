// Stand-in for Play Billing's internal buy-intent call with extra params (com.android.billingclient:billing, not served): no billing service, so no buy intent.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class ExtraParamsBuyIntentCall implements Callable<Bundle> {
    public ExtraParamsBuyIntentCall(BillingClientImpl client, int apiVersion, String productId, String productType, BillingFlowParams params, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        return null;
    }
}
