package events;

/**
 * Asks the openings screen to go back to the start position: received by OpeningsActivity.
 */
public final class SelectNodeEvent {
}
