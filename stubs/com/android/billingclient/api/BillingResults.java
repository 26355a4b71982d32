// Stand-in for Play Billing's internal BillingResult constants (com.android.billingclient:billing, not served).
package com.android.billingclient.api;

public final class BillingResults {
    public static final BillingResult ok = new BillingResult(0, "");
    public static final BillingResult listenerMissing = new BillingResult(5, "No listener for purchase updates.");
    public static final BillingResult serviceDisconnected = new BillingResult(-1, "Not connected to the store.");
    public static final BillingResult serviceTimeout = new BillingResult(-3, "The store did not answer in time.");
    public static final BillingResult subscriptionsNotSupported = new BillingResult(-2, "No subscriptions here.");
    public static final BillingResult extraParamsNotSupported = new BillingResult(-2, "No extra parameters here.");
    public static final BillingResult multiItemNotSupported = new BillingResult(-2, "One item per purchase here.");
    public static final BillingResult productDetailsNotSupported = new BillingResult(-2, "No product details here.");
    public static final BillingResult acknowledgeNotSupported = new BillingResult(-2, "No acknowledgement here.");
    public static final BillingResult productTypeMissing = new BillingResult(5, "A product type is needed.");
    public static final BillingResult purchaseTokenMissing = new BillingResult(5, "Bad purchase token.");
    public static final BillingResult offerTokenNotSupported = new BillingResult(-2, "No offer tokens here.");

    public static BillingResult fromResponse(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}
