package app.util;

/**
 * The sentinel Lazy holds until its value has been computed.
 */
public enum UninitializedValue {
    /**
     * A distinct object, so a computed null is not mistaken for a value not yet computed.
     */
    UNINITIALIZED
}
