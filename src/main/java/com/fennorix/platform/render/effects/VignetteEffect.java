/*
 * A vignette effect for a width by height area; the caller sets its animation time, and reset puts
 * it back to 0.
 */
package com.fennorix.platform.render.effects;

public final class VignetteEffect extends Effect {
	private final int width;
	private final int height;
	private float time;

	public VignetteEffect(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** seconds since the start, for its animation */
	public void setTime(float time) {
		this.time = time;
	}

	@Override
	public void reset() {
		time = 0.0F;
	}
}
