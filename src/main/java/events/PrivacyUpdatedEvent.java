package events;

/**
 * A new privacy status arrived from the server: posted by PrivacyStatusCallback; AdManager refreshes its placements.
 */
public final class PrivacyUpdatedEvent {
}
