// Stand-in for Play Billing's BillingClientImpl (com.android.billingclient:billing, not served): the members the inlined launchBillingFlow, queries and acknowledgement read. No billing service is bound here, so every feature flag is off and nothing is scheduled.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BroadcastManager broadcastManager;
    public final BillingLogger logger = new LogcatBillingLogger();
    public final String libraryVersion = "6.2.1";
    public final boolean pendingPurchasesEnabled;
    public boolean alternativeBillingEnabled;
    public boolean acknowledgeSupported;
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean offerTokensSupported;
    public boolean packageNameSupported;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener, boolean pendingPurchasesEnabled) {
        super(listener);
        this.context = context;
        this.broadcastManager = new BroadcastManager(listener);
        this.pendingPurchasesEnabled = pendingPurchasesEnabled;
    }

    /** Hands a failed result to the purchases listener, with no purchases. */
    public void deliverResult(BillingResult result) {
        this.listener.onPurchasesUpdated(result, null);
    }

    /** The result for a call that could not be scheduled: never connected, so disconnected. */
    public BillingResult resultForNullFuture() {
        return BillingResults.serviceDisconnected;
    }

    /** No service to call: nothing is scheduled (null). */
    public Future submit(Callable call, long timeoutMs, Runnable onTimeout, Handler handler) {
        return null;
    }

    /** Holds the purchases listener as its receiver. */
    public static final class BroadcastManager {
        public final PurchasesUpdatedListener receiver;

        BroadcastManager(PurchasesUpdatedListener receiver) {
            this.receiver = receiver;
        }
    }
}
