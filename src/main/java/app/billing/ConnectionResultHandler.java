package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Handles the result of connecting the billing client. The reconnect throttle
 * is reset in any case; on success the connection is marked ready and the
 * product details and purchases are queried.
 */
public final class ConnectionResultHandler implements BillingClientStateListener {
    public final BillingManager manager;

    public ConnectionResultHandler(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        BillingManager manager = this.manager;
        // The throttle is reset before the result is checked, so a failed connection can be
        // retried at once instead of waiting out the 8000 ms window in startConnection.
        manager.reconnectThrottle.reset();

        // Only response code 0 marks the connection ready and starts both queries; any other code
        // leaves connectionState unchanged.
        if (billingResult.getResponseCode() == 0) {
            manager.connectionState.set(1);
            manager.queryProductDetails();
            manager.refreshPurchases();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
