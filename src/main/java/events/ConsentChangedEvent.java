package events;

/**
 * Consent answered or changed: posted by ConsentState and PrivacyOptionsDismissListener; BaseApplication, AdManager and LRActivity retry what waited for it.
 */
public final class ConsentChangedEvent {
}
