// Stand-in for libGDX (OrthographicCamera); without GL nothing reads its matrices.
package com.badlogic.gdx.graphics;

public class OrthographicCamera extends Camera {
	/**
	 * Empty here; libGDX's update recomputes the projection and view matrices from the camera's
	 * position.
	 */
	@Override
	public void update() {
	}
}
