/*
 * Contract for a per-frame scene: clear its state, report whether it is active, and draw it.
 */
package com.fennorix.platform.entry;

public interface FrameTimer {
	public void reset();
	public boolean isRunning();
	public void render();
}
