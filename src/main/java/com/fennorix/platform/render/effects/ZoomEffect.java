/*
 * Holds a zoom's origin, scale and blur strength; size and quality are fixed at construction,
 * while the rest can change at any time.
 */
package com.fennorix.platform.render.effects;

import com.fennorix.platform.render.settings.Quality;

/** A zoom with radial blur around an origin. */
public final class ZoomEffect extends Effect {
	private final int width;
	private final int height;
	private final Quality quality;
	private int originX;
	private int originY;
	/**
	 * Starts at 1.0F and strength at 0; reset is not overridden, so all three keep their last
	 * values.
	 */
	private float scale = 1.0F;
	private float strength;

	public ZoomEffect(int width, int height) {
		// Without a quality, Quality.Low is used.
		this(width, height, Quality.Low);
	}

	public ZoomEffect(int width, int height, Quality quality) {
		this.width = width;
		this.height = height;
		this.quality = quality;
	}

	public void setOrigin(int x, int y) {
		originX = x;
		originY = y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/** the radial blur's strength */
	public void setStrength(float strength) {
		this.strength = strength;
	}
}
