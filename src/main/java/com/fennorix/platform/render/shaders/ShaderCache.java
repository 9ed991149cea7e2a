package com.fennorix.platform.render.shaders;

/** The compiled shaders of the effects; with GL a stand-in none are compiled, so clearing frees nothing. */
public final class ShaderCache {
	/**
	 * The body is empty, so a call has no effect, however often it is made.
	 */
	public static void clear() {
	}
}
