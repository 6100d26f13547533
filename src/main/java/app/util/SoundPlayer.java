/*
 * Wraps a SoundPool that plays preloaded sound ids unless playback has been disabled.
 */
package app.util;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Random;

/**
 * Encapsulates a SoundPool
 */
public abstract class SoundPlayer {
	protected SoundPool soundPool;
	protected boolean enabled = true;
	protected Random random;
	
	public SoundPlayer() {
		random = new Random();
		// Up to four simultaneous streams on the music stream; the last argument is sample-rate
		// quality.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Plays a sound in a pool at the given volume level.
	 */
	public void playSound(int soundId, float volume) {
		if (isEnabled()) {
			// Same volume on both channels, priority 1, no looping, normal rate.
			soundPool.play(soundId, volume, volume, 1, 0, 1f);
		}
    }
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
