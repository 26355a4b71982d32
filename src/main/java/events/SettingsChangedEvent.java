package events;

/**
 * Settings were closed and may have changed: posted by BaseAppActivity, handled by BoardFragment.
 */
public final class SettingsChangedEvent {
}
