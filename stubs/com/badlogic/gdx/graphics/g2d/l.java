// Stand-in for libGDX (SpriteBatch under its ProGuard name): drawing calls do nothing without GL; the texts of the
// frame are kept, as what the screen shows.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.math.Matrix4;

import java.util.HashMap;
import java.util.Map;

public class l {
	/** The texts drawn since the last begin, each at the height (y up) of its last draw. */
	public static final Map<String, Float> texts = new HashMap<String, Float>();

	/** setProjectionMatrix */
	public void a(Matrix4 projection) {
	}

	/** begin */
	public void a() {
		texts.clear();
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
		texts.put(text.toString(), y);
	}
}
