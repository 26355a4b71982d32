package app.consent;

/**
 * ConsentManager starts in NotAsked. markAskFailed reaches AskFailed only from NotAsked.
 */
public enum ConsentStatus {
    /**
     * Initial state before any consent check
     */
    NotAsked,
    /**
     * Consent not needed
     */
    NotRequired,
    /**
     * Consent was asked
     */
    Asked,
    /**
     * Asking for consent failed
     */
    AskFailed
}
