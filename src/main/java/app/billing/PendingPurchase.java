package app.billing;

/**
 * Holds only a purchase token string.
 */
public final class PendingPurchase {
    public String token;
}
