// Stand-in for libGDX (glutils.ShapeRenderer): drawing calls do nothing without GL.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
	public void setProjectionMatrix(Matrix4 projection) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	/**
	 * No begin(ShapeType) is needed here; libGDX throws if a shape is drawn without one.
	 */
	public void rect(float x, float y, float width, float height) {
	}

	public void filledRect(float x, float y, float width, float height) {
	}

	public void filledArc(float x, float y, float width, float height, float start, float degrees) {
	}
}
