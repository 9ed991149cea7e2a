package com.fennorix.platform.device;

/** A sound or music player, in the manner of J2ME's MMAPI Player. */
public interface Player {
	void start();

	void stop();

	void close();
}
