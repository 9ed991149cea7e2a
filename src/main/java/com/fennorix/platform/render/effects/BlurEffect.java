package com.fennorix.platform.render.effects;

/**
 * Holds only its buffer size, which is fixed at construction.
 */
public final class BlurEffect extends Effect {
	private final int width;
	private final int height;

	/** the size of its buffer */
	public BlurEffect(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
