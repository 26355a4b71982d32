package events;

/**
 * Asks App to play the move sound.
 */
public final class SoundEvent {
}
