// Stand-in for libGDX (MathUtils under its ProGuard name): c is clamp with its bounds 0..1 folded in.
package com.badlogic.gdx.math;

public final class b {
	public static float c(float value) {
		return value < 0.0F ? 0.0F : (value > 1.0F ? 1.0F : value);
	}
}
