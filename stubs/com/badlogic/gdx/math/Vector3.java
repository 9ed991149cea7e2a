// Stand-in for libGDX (Vector3, the type of Camera.position).
package com.badlogic.gdx.math;

public class Vector3 {
	public float x;
	public float y;
	public float z;

	/** set */
	public Vector3 a(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
