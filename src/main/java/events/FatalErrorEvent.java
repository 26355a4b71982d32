package events;

/**
 * An error the screen cannot recover from; LRActivity reports it.
 */
public final class FatalErrorEvent {
}
