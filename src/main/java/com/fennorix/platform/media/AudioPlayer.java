/*
 * Wraps either a prepared MediaPlayer or a SoundPool sample; the constructors set exactly one of
 * music and pool, and every method branches on which.
 */
package com.fennorix.platform.media;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.fennorix.platform.device.Player;

/** Music (a MediaPlayer) or a sound (a SoundPool sample), played at the AudioManager's volume. */
public final class AudioPlayer implements Player {
	private final MediaPlayer music;
	private final SoundPool pool;
	private final int soundId;
	private int streamId;

	AudioPlayer(MediaPlayer music) {
		this.music = music;
		this.pool = null;
		this.soundId = 0;
	}

	AudioPlayer(SoundPool pool, int soundId) {
		this.music = null;
		this.pool = pool;
		this.soundId = soundId;
	}

	@Override
	public void start() {
		float volume = AudioManager.getVolume();
		if (music != null) {
			music.setVolume(volume, volume);
			music.start();
		} else {
			// Plays once (loop 0) at normal rate; stop and setVolume act on the stream id returned
			// here.
			streamId = pool.play(soundId, volume, volume, 1, 0, 1.0F);
		}
	}

	@Override
	public void stop() {
		if (music != null) {
			if (music.isPlaying()) {
				// Pausing keeps the position, so the next start carries on from there.
				music.pause();
			}
		} else {
			pool.stop(streamId);
		}
	}

	@Override
	public void close() {
		// Unregisters first so a later volume change skips this released player.
		AudioManager.closed(this);
		if (music != null) {
			music.release();
		} else {
			pool.unload(soundId);
		}
	}

	void setVolume(float volume) {
		if (music != null) {
			music.setVolume(volume, volume);
		} else if (streamId != 0) {
			pool.setVolume(streamId, volume, volume);
		}
	}
}
