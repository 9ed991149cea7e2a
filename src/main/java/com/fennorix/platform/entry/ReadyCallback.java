/*
 * Called by GameHost just before it initialises the scene and engine.
 */
package com.fennorix.platform.entry;

public interface ReadyCallback {
	public void onReady();
}
