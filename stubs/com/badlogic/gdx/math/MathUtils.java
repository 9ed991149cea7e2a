// Stand-in for libGDX (MathUtils): the clamp the game calls.
package com.badlogic.gdx.math;

public final class MathUtils {
	public static float clamp(float value, float min, float max) {
		return value < min ? min : (value > max ? max : value);
	}
}
