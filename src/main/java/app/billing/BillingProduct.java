package app.billing;

/**
 * Holds only a product id string.
 */
public final class BillingProduct {
    /**
     * Null until assigned.
     */
    public String id;
}
