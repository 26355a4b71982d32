/*
 * Runs one deferred billing step, casting receiver and argument to what that step needs. In the
 * two query modes the manager's billingClient must be ready and the input valid before the call is
 * submitted with a 30000 ms timeout. Each early failure is logged with a reason number under
 * operation 7 (product details) or 9 (purchases). Product-query failures reach handleSkuDetails
 * with an empty list, and every purchases result reaches onPurchasesUpdated.
 */
package app.billing;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.ImmutableItemList;

import com.google.android.gms.internal.play_billing.BillingLogEvent;
import com.google.android.gms.internal.play_billing.BillingUtil;

import java.util.ArrayList;
import java.util.HashSet;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.BillingServiceCall;
import com.android.billingclient.api.TimeoutTask;
import com.android.billingclient.api.BillingLogEvents;
import com.android.billingclient.api.BillingLogger;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred billing job selected by {@code mode}: 0 queries product details,
 * 1 queries the owned in-app purchases, any other value clears the stored
 * purchase data.
 *
 * When the client is not connected, the feature is unsupported, the input is
 * invalid or the request cannot be scheduled, the matching error result is
 * logged and handed to the callback with an empty list.
 */
public final class BillingTask extends Lambda implements Function0 {
    /**
     * Modes 0 and 1 expect a BillingManager receiver; any other value expects a PurchaseStore
     * receiver and a DataCache argument.
     */
    public final int mode;
    public final Object receiver;
    /**
     * QueryProductDetailsParams for mode 0, QueryPurchasesParams for mode 1 and DataCache
     * otherwise. A mismatch fails with ClassCastException in run.
     */
    public final Object argument;

    public BillingTask(Object receiver, int mode, Object argument) {
        super(0);
        this.mode = mode;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Every branch calls run and returns Unit, so the result never depends on mode.
     */
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                run();
                return unit;
            case 1:
                run();
                return unit;
            default:
                run();
                return unit;
        }
    }

    public final void run() {
        switch (mode) {
            case 0: {
                BillingManager client = (BillingManager) receiver;
                BillingClientImpl billingClient = client.billingClient;
                if (billingClient == null) {
                    billingClient = null;
                }
                QueryProductDetailsParams productParams = (QueryProductDetailsParams) argument;
                if (!billingClient.isReady()) {
                    BillingLogger metrics = billingClient.logger;
                    BillingResult result = BillingResults.serviceDisconnected;
                    BillingLogEvent log = BillingLogEvents.failure(2, 7, result);
                    metrics.logFailure(log);
                    // handleSkuDetails resets the product query throttle, then drops the empty
                    // list because the code is non-zero.
                    client.handleSkuDetails(result, new ArrayList());
                } else if (!billingClient.productDetailsSupported) {
                    BillingUtil.warn("BillingClient", "Querying product details is not supported.");
                    BillingLogger metrics = billingClient.logger;
                    BillingResult result = BillingResults.productDetailsNotSupported;
                    BillingLogEvent log = BillingLogEvents.failure(20, 7, result);
                    metrics.logFailure(log);
                    client.handleSkuDetails(result, new ArrayList());
                } else {
                    // The BillingManager is the callback for both the call and its timeout (reason
                    // 11).
                    Object future = billingClient.submit(new BillingServiceCall(billingClient, productParams, client, 1),
                            30000L, new TimeoutTask(billingClient, client, 11), billingClient.handler);
                    if (future == null) {
                        BillingResult result = billingClient.resultForNullFuture();
                        BillingLogger metrics = billingClient.logger;
                        BillingLogEvent log = BillingLogEvents.failure(25, 7, result);
                        metrics.logFailure(log);
                        client.handleSkuDetails(result, new ArrayList());
                    }
                }
                return;
            }
            case 1: {
                BillingManager client = (BillingManager) receiver;
                BillingClientImpl billingClient = client.billingClient;
                if (billingClient == null) {
                    billingClient = null;
                }
                QueryPurchasesParams purchasesParams = (QueryPurchasesParams) argument;
                // The method reference adapts onPurchasesUpdated to PurchasesResponseListener, so
                // query results follow the same path as purchase updates.
                PurchasesResponseListener listener = client::onPurchasesUpdated;
                billingClient.getClass();
                String productType = purchasesParams.productType;
                if (!billingClient.isReady()) {
                    BillingLogger metrics = billingClient.logger;
                    BillingResult result = BillingResults.serviceDisconnected;
                    BillingLogEvent log = BillingLogEvents.failure(2, 9, result);
                    metrics.logFailure(log);
                    ImmutableItemList empty = ImmutableItemList.EMPTY;
                    listener.onQueryPurchasesResponse(result, ImmutableItemList.EMPTY);
                } else if (TextUtils.isEmpty(productType)) {
                    BillingUtil.warn("BillingClient", "Please provide a valid product type.");
                    BillingLogger metrics = billingClient.logger;
                    BillingResult result = BillingResults.productTypeMissing;
                    BillingLogEvent log = BillingLogEvents.failure(50, 9, result);
                    metrics.logFailure(log);
                    ImmutableItemList empty = ImmutableItemList.EMPTY;
                    listener.onQueryPurchasesResponse(result, ImmutableItemList.EMPTY);
                } else {
                    // The product type string, not the params object, goes into the service call;
                    // a timeout reports to the listener with reason 10.
                    Object future = billingClient.submit(new BillingServiceCall(billingClient, productType, listener, 2),
                            30000L, new TimeoutTask(billingClient, listener, 10), billingClient.handler);
                    if (future == null) {
                        BillingResult result = billingClient.resultForNullFuture();
                        BillingLogger metrics = billingClient.logger;
                        BillingLogEvent log = BillingLogEvents.failure(25, 9, result);
                        metrics.logFailure(log);
                        ImmutableItemList empty = ImmutableItemList.EMPTY;
                        listener.onQueryPurchasesResponse(result, ImmutableItemList.EMPTY);
                    }
                }
                return;
            }
            // Clears the in-memory item set and the editor. The editor's clear takes effect only
            // when that editor is committed or applied.
            default: {
                ((HashSet) ((PurchaseStore) receiver).items).clear();
                ((SharedPreferences.Editor) ((DataCache) argument).store)
                        .clear();
                return;
            }
        }
    }
}
