package sound;

import android.media.SoundPool;

/**
 * App's move-sound player; App makes it once at start and gives it the pool and the loaded sound.
 */
public final class SoundManager {
	public SoundPool soundPool;
	public int soundId;

	public final void play() {
		// Plays at full volume on both sides, priority 1, no loop and normal rate. soundPool must
		// be set first.
		this.soundPool.play(this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
	}
}
