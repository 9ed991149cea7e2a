package com.fennorix.platform.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.fennorix.platform.graphics.Graphics;

/**
 * The drawing side of the platform: the libGDX batch and shape renderer, the game's resolution, the scale from
 * the game to the device, and the Graphics surface the engine draws each frame into.
 */
public final class PlatformEngine {
	/**
	 * Static, so shared by every engine. It is 1.0 until setScale is called.
	 */
	private static double scaleX = 1.0;
	private static double scaleY = 1.0;

	private final SpriteBatch batch = new SpriteBatch();
	private final ShapeRenderer shapeRenderer = new ShapeRenderer();
	private int width;
	private int height;
	private Graphics graphics;

	public SpriteBatch getBatch() {
		return batch;
	}

	public ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	public void setResolution(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static void setScale(double x, double y) {
		scaleX = x;
		scaleY = y;
	}

	public static double getScaleX() {
		return scaleX;
	}

	public static double getScaleY() {
		return scaleY;
	}

	/** makes the drawing surface; the resolution is kept */
	public void init() {
		// Must run before beginFrame, which uses graphics. release sets it back to null.
		graphics = new Graphics(batch, shapeRenderer);
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public void beginFrame() {
		// The batch is begun before the surface starts with the game's resolution. endFrame ends
		// only the batch.
		batch.begin();
		graphics.begin(width, height);
	}

	public void endFrame() {
		batch.end();
	}

	public void release() {
		graphics = null;
	}
}
