// Stand-in for Play Billing's internal BillingResult constants (com.android.billingclient:billing, not served), under the name the inlined billing code gives them.
package com.android.billingclient.api;

public final class MoveOrderComparator {
    public static final BillingResult ok = new BillingResult(0, "");
    public static final BillingResult listenerMissing = new BillingResult(5, "Purchases updated listener is not set.");
    public static final BillingResult serviceDisconnected = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult serviceTimeout = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult subscriptionsNotSupported = new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult extraParamsNotSupported = new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult multiItemNotSupported = new BillingResult(-2, "Client does not support multi-item purchases.");
    public static final BillingResult productDetailsNotSupported = new BillingResult(-2, "Client does not support ProductDetails.");
    public static final BillingResult acknowledgeNotSupported = new BillingResult(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult productTypeMissing = new BillingResult(5, "Product type must be provided.");
    public static final BillingResult purchaseTokenMissing = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult offerTokenNotSupported = new BillingResult(-2, "Client does not support offer_id_token.");

    public static BillingResult fromResponse(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}
