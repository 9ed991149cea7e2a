// Stand-in for libGDX (Camera under its ProGuard name): position, viewport size, combined matrix.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class a_2 {
	/** position */
	public final Vector3 a = new Vector3();
	/** viewportWidth */
	public float j;
	/** viewportHeight */
	public float k;
	/** combined */
	public final Matrix4 f = new Matrix4();

	/** update */
	public abstract void a();
}
