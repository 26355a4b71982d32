package events;

/**
 * Asks LRActivity to start the premium purchase.
 */
public final class PurchaseRequestEvent {
}
