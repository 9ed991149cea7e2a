package com.fennorix.platform.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.fennorix.platform.core.PlatformEngine;
import com.fennorix.platform.core.PlatformFactory;

import java.util.ArrayList;

/**
 * The engine's 2D surface in the J2ME manner: y down, ARGB colours, text anchors (20 = TOP|LEFT), over the game
 * resolution. Drawing coordinates are moved by the translation; the clip is given and read back in surface
 * coordinates, apart from the translation (so a caller clips at getTranslateX() - getOffsetX()). save/restore
 * push and pop translation, clip, colour and alpha. Primitives go to the libGDX shape renderer and batch
 * (y up, as the camera is set) and the clip to the GL scissor in device pixels.
 */
public final class Graphics {
	/**
	 * TOP (16) and LEFT (4) need no shift, so only these anchor bits are tested.
	 */
	private static final int HCENTER = 1;
	private static final int VCENTER = 2;
	private static final int RIGHT = 8;
	private static final int BOTTOM = 32;
	private static final int BASELINE = 64;

	private final SpriteBatch batch;
	private final ShapeRenderer shapes;
	private final ArrayList<int[]> saved = new ArrayList<int[]>();

	private int width;
	private int height;
	private int translateX;
	private int translateY;
	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;
	private int color;
	private int alpha;
	private int colorFilter;
	private int effect;

	public Graphics(SpriteBatch batch, ShapeRenderer shapes) {
		this.batch = batch;
		this.shapes = shapes;
	}

	/** starts a frame on a surface of the given size: no translation, full clip, opaque black */
	public void begin(int width, int height) {
		this.width = width;
		this.height = height;
		// Saves left unrestored by the last frame are dropped, so each frame starts with an empty
		// stack.
		saved.clear();
		translateX = 0;
		translateY = 0;
		color = 0xFF000000;
		alpha = 255;
		colorFilter = -1;
		effect = -1;
		applyColor();
		// The scissor box only takes effect once the test is on, so this comes before resetClip.
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		resetClip();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** the surface's origin on the screen; the game surface fills the screen, so it is 0 */
	public int getOffsetX() {
		return 0;
	}

	public int getOffsetY() {
		return 0;
	}

	public int getTranslateX() {
		return translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	public void translate(int x, int y) {
		translateX += x;
		translateY += y;
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public void setClip(int x, int y, int w, int h) {
		clipX = x;
		clipY = y;
		clipWidth = w;
		clipHeight = h;
		applyClip();
	}

	/** intersects the clip with the rectangle */
	public void clipRect(int x, int y, int w, int h) {
		// Both far edges are taken before clipX and clipY change, because they read the old
		// origin.
		int right = Math.min(clipX + clipWidth, x + w);
		int bottom = Math.min(clipY + clipHeight, y + h);
		clipX = Math.max(clipX, x);
		clipY = Math.max(clipY, y);
		// Disjoint rectangles give 0 rather than a negative size. For example, clip (0,0,100,100)
		// and rect (50,50,100,100) give (50,50,50,50).
		clipWidth = Math.max(0, right - clipX);
		clipHeight = Math.max(0, bottom - clipY);
		applyClip();
	}

	public void resetClip() {
		setClip(0, 0, width, height);
	}

	private void applyClip() {
		double scaleX = PlatformEngine.getScaleX();
		double scaleY = PlatformEngine.getScaleY();
		// GL scissor counts from the bottom in device pixels. For example, height 480, clipY 100,
		// clipHeight 50 and scale 2 give y = 330 * 2 = 660.
		Gdx.gl.glScissor((int) (clipX * scaleX), (int) ((height - clipY - clipHeight) * scaleY),
				(int) (clipWidth * scaleX), (int) (clipHeight * scaleY));
	}

	/** ARGB */
	public void setColor(int argb) {
		color = argb;
		applyColor();
	}

	/** 0..255, applied on top of the colour's own alpha */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		applyColor();
	}

	private void applyColor() {
		float r = ((color >> 16) & 0xFF) / 255.0F;
		float g = ((color >> 8) & 0xFF) / 255.0F;
		float b = (color & 0xFF) / 255.0F;
		// The unsigned shift keeps the alpha byte positive. For example, 0x80 alpha with
		// setAlpha(128) gives about 0.25.
		float a = ((color >>> 24) / 255.0F) * (alpha / 255.0F);
		shapes.setColor(r, g, b, a);
		batch.setColor(r, g, b, a);
	}

	/** colour filter index for what is drawn next; -1 clears it */
	public void setColorFilter(int filter) {
		colorFilter = filter;
	}

	/** effect index for what is drawn next; -1 clears it */
	public void setEffect(int effect) {
		this.effect = effect;
	}

	public void save() {
		saved.add(new int[] { translateX, translateY, clipX, clipY, clipWidth, clipHeight, color, alpha });
	}

	public void restore() {
		// Throws IndexOutOfBoundsException if restore is called more often than save.
		int[] state = saved.remove(saved.size() - 1);
		translateX = state[0];
		translateY = state[1];
		color = state[6];
		alpha = state[7];
		applyColor();
		// This goes through setClip so the restored clip reaches the GL scissor as well.
		setClip(state[2], state[3], state[4], state[5]);
	}

	/** fills the surface (inside the clip) with the colour; the current colour stays */
	public void clear(int argb) {
		int previous = color;
		setColor(argb);
		// Ignores the translation and covers the whole surface; only the clip limits it.
		shapes.filledRect(0, 0, width, height);
		setColor(previous);
	}

	public void fillRect(int x, int y, int w, int h) {
		// Flips to y up: passes the rectangle's lower edge. For example, height 480, y 10 and h 20
		// give 450.
		shapes.filledRect(translateX + x, height - (translateY + y + h), w, h);
	}

	public void drawRect(int x, int y, int w, int h) {
		shapes.rect(translateX + x, height - (translateY + y + h), w, h);
	}

	/** a sector of the circle around (centerX, centerY), from startAngle over arcAngle degrees, clockwise if reversed */
	public void fillArc(int centerX, int centerY, int radius, int arcAngle, int startAngle, boolean reversed) {
		// Passes the circle's bounding box; a negative sweep turns the direction.
		shapes.filledArc(translateX + centerX - radius, height - (translateY + centerY + radius), radius * 2, radius * 2,
				startAngle, reversed ? -arcAngle : arcAngle);
	}

	/** in the font size last set on the platform's TextMeasurer */
	public void drawString(String text, int x, int y, int anchor) {
		TextMeasurer measurer = PlatformFactory.getTextMeasurer();
		// HCENTER wins over RIGHT, and VCENTER wins over BOTTOM, which wins over BASELINE.
		if ((anchor & HCENTER) != 0) {
			x -= measurer.stringWidth(text) / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= measurer.stringWidth(text);
		}
		if ((anchor & VCENTER) != 0) {
			y -= measurer.getHeight() / 2;
		} else if ((anchor & BOTTOM) != 0) {
			y -= measurer.getHeight();
		} else if ((anchor & BASELINE) != 0) {
			y -= measurer.getAscent();
		}
		// The y passed is the text's top edge, flipped to y up.
		batch.drawText(text, translateX + x, height - (translateY + y));
	}
}
