package sound;

/**
 * App's move-sound player; App makes it once at start.
 */
public final class SoundManager {
}
