/*
 * Builds AudioPlayers from asset files and keeps the open ones in a static list so that setVolume
 * reaches each; players read the volume when they start and leave the list on close. Every method
 * locks the class.
 */
package com.fennorix.platform.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.fennorix.platform.resource.Assets;

import java.io.IOException;
import java.util.ArrayList;

/** Loads music and sounds from the assets and keeps the volume (0..100) of all open players. */
public final class AudioManager {
	private static final ArrayList<AudioPlayer> players = new ArrayList<AudioPlayer>();
	private static SoundPool pool;
	private static float volume = 1.0F;

	public static synchronized AudioPlayer loadMusic(String path) throws IOException {
		AssetFileDescriptor fd = Assets.openFd(path);
		MediaPlayer music = new MediaPlayer();
		try {
			// The asset is given by descriptor, offset and length, and prepare runs before the
			// descriptor is closed.
			music.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			music.prepare();
		} finally {
			fd.close();
		}
		AudioPlayer player = new AudioPlayer(music);
		players.add(player);
		return player;
	}

	public static synchronized AudioPlayer loadSound(String path) throws IOException {
		if (pool == null) {
			// Made on the first sound only: up to 8 sounds at once, on the music stream.
			pool = new SoundPool(8, android.media.AudioManager.STREAM_MUSIC, 0);
		}
		AssetFileDescriptor fd = Assets.openFd(path);
		int soundId;
		try {
			soundId = pool.load(fd, 1);
		} finally {
			fd.close();
		}
		AudioPlayer player = new AudioPlayer(pool, soundId);
		players.add(player);
		return player;
	}

	public static synchronized void setVolume(int level) {
		// Level 50 gives 0.5F; players opened later take it up in start.
		volume = level / 100.0F;
		for (AudioPlayer player : players) {
			player.setVolume(volume);
		}
	}

	static synchronized float getVolume() {
		return volume;
	}

	static synchronized void closed(AudioPlayer player) {
		players.remove(player);
	}
}
