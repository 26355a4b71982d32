package events;

/**
 * New remote settings were stored: posted by FetchCallback; AdManager and PlacementRegistry re-read their settings.
 */
public final class ConfigUpdatedEvent {
}
