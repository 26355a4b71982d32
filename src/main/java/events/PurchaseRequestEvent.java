package events;

/**
 * Asks LRActivity to start the premium purchase: posted by GameListFragment's Get premium button.
 */
public final class PurchaseRequestEvent {
}
