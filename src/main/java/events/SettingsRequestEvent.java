package events;

/**
 * Asks to open the settings screen: posted by the settings menu items, handled by BaseAppActivity.
 */
public final class SettingsRequestEvent {
}
