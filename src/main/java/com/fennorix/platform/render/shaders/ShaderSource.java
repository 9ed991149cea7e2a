package com.fennorix.platform.render.shaders;

/** Where the effects' shader files are, in the assets. */
public final class ShaderSource {
	/**
	 * Static and writable, so one value holds for every effect.
	 */
	public static String directory = "";
}
