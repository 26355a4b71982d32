package app.consent;

/**
 * ConsentManager fixes its consentType to TCFString.
 */
public enum ConsentType {
    /**
     * Consent decision unknown
     */
    Unknown,
    /**
     * Rejected by user
     */
    Rejected,
    /**
     * Granted by user
     */
    Granted,
    Outdated,
    /**
     * TCF String
     */
    TCFString,
}
