// Stand-in for libGDX (SpriteBatch under its ProGuard name): drawing calls do nothing without GL.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.math.Matrix4;

public class l {
	/** setProjectionMatrix */
	public void a(Matrix4 projection) {
	}

	/** begin */
	public void a() {
	}

	/** draw(texture, 0, 0, width, height) */
	public void a(q texture, int width, int height) {
	}

	/** end */
	public void c() {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	/** text with its top-left corner at (x, y), y up */
	public void drawText(CharSequence text, float x, float y) {
	}
}
