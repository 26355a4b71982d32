package events;

/**
 * A full-screen ad was closed; LRActivity resumes its task queue.
 */
public final class AdClosedEvent {
}
