// Stand-in for libGDX (Camera): position, viewport size, combined matrix.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
	public final Vector3 position = new Vector3();
	public float viewportWidth;
	public float viewportHeight;
	public final Matrix4 combined = new Matrix4();

	public abstract void update();
}
