package events;

/**
 * The owned purchases changed: posted by PurchaseUpdateNotifier; AdManager and GameListFragment update what they show.
 */
public final class PremiumStatusChangedEvent {
}
