package app.concurrent;

/**
 * A value that represents the result of a cancel operation: whether it was
 * cancelled or not and the associated cause.
 */
public final class Cancellation {
    /**
     * A {@link Cancellation} with {@link Cancellation#cancelled} set to {@code false} and {@link
     * Cancellation#cause} set to {@code null}.
     */
    public static Cancellation FALSE_CANCELLATION;

    /**
     * A {@link Cancellation} with {@link Cancellation#cancelled} set to {@code true} and {@link
     * Cancellation#cause} set to {@code null}.
     */
    public static Cancellation TRUE_CANCELLATION;

    /** True if this represents a cancellation request, false otherwise. */
    public final boolean cancelled;

    /** The cause of the cancellation, or null. */
    public final Throwable cause;

    /**
     * The cause comes first, then the cancelled flag.
     */
    public Cancellation(Throwable cause, boolean wasCancelled) {
        this.cancelled = wasCancelled;
        this.cause = cause;
    }

    // Shared instances are only created when no cancellation traces are recorded.
    static {
        // When traces are recorded the shared constants stay null, so each cancellation needs its
        // own instance carrying its own cause.
        if (AbstractFuture.cancellationTraces) {
            FALSE_CANCELLATION = null;
            TRUE_CANCELLATION = null;
        } else {
            FALSE_CANCELLATION = new Cancellation(null, false);
            TRUE_CANCELLATION = new Cancellation(null, true);
        }
    }
}
