package com.fennorix.platform.render;

/** What the Stage draws its effects over; asked to set its blending before the result goes to the screen. */
public interface Drawable {
	/**
	 * Sets the blend state used when the effect result is composited.
	 */
	void applyBlend();
}
