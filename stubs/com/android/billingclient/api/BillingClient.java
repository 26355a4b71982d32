// Stand-in for Play Billing (com.android.billingclient:billing, not served): a client that never connects, so nothing is ever bought; only a test's own call to the listener can hand over a purchase.
package com.android.billingclient.api;

import android.content.Context;

public class BillingClient {
    public final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * This is always false in this stub, while Play Billing's answers true once connected.
     */
    public boolean isReady() {
        return false;
    }

    /** Answers BILLING_UNAVAILABLE (3): Play Billing is not there. */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(3, "No store on this machine"));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClientImpl build() {
            return new BillingClientImpl(this.context, this.listener, this.pendingPurchases);
        }
    }
}
