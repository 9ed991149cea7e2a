// Stand-in for libGDX (Vector3, the type of Camera.position): no values are kept, nothing reads them without GL.
package com.badlogic.gdx.math;

public class Vector3 {
	public Vector3 set(float x, float y, float z) {
		return this;
	}
}
