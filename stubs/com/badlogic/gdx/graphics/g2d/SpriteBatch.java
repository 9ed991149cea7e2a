// Stand-in for libGDX (SpriteBatch): drawing calls do nothing without GL; the texts of the frame are kept, as what
// the screen shows.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

import java.util.HashMap;
import java.util.Map;

public class SpriteBatch {
	/** The texts drawn since the last begin, each at the height (y up) of its last draw. */
	public static final Map<String, Float> texts = new HashMap<String, Float>();

	public void setProjectionMatrix(Matrix4 projection) {
	}

	/**
	 * No check for a begin without an end, which libGDX rejects with IllegalStateException.
	 */
	public void begin() {
		texts.clear();
	}

	public void draw(Texture texture, float x, float y, float width, float height) {
	}

	public void end() {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	/** text with its top-left corner at (x, y), y up */
	public void drawText(CharSequence text, float x, float y) {
		texts.put(text.toString(), y);
	}
}
