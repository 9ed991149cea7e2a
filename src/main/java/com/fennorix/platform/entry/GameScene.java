/*
 * Builds a Stage, listens to it, and adds six effects in a fixed order: background, zoom,
 * high-quality zoom, light, vignette, blur. All but blur start disabled. As the FrameTimer handed
 * out by GameHost.getScene, it forwards render and isRunning to the stage. reset resets the blur
 * and clears the blend flag.
 */
package com.fennorix.platform.entry;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.fennorix.platform.event.GameListener;
import com.fennorix.platform.render.Drawable;
import com.fennorix.platform.render.Stage;
import com.fennorix.platform.render.effects.BackgroundEffect;
import com.fennorix.platform.render.effects.BlurEffect;
import com.fennorix.platform.render.effects.LightEffect;
import com.fennorix.platform.render.effects.VignetteEffect;
import com.fennorix.platform.render.effects.ZoomEffect;
import com.fennorix.platform.render.settings.Quality;

public final class GameScene implements Drawable, GameListener, FrameTimer {

	public BlurEffect blurEffect;
	public LightEffect lightEffect;
	public BackgroundEffect background;
	public Stage stage;
	private boolean blendEnabled;

	public ZoomEffect zoomEffect;
	public ZoomEffect highQualityEffect;
	public VignetteEffect vignetteEffect;
	public boolean zoomed;

	public float currentZoom;
	public float targetZoom;

	public GameScene() {
		boolean desktop = Gdx.app.getType() == ApplicationType.Desktop;
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();

		blendEnabled = false;
		stage = new Stage(desktop);
		stage.setListener(this);
		// A static flag, so it applies to every Stage, not just this one.
		Stage.trackState = false;

		// The blur works at quarter resolution, so a 1280x720 surface gives a 320x180 buffer.
		blurEffect = new BlurEffect((int) (Gdx.graphics.getWidth() * 0.25F), (int) (Gdx.graphics.getHeight() * 0.25F));
		background = new BackgroundEffect();

		zoomEffect = new ZoomEffect(width, height);
		// Very high quality on desktop and low quality on every other platform.
		highQualityEffect = new ZoomEffect(width, height, desktop ? Quality.VeryHigh : Quality.Low);

		vignetteEffect = new VignetteEffect(width, height);
		lightEffect = new LightEffect(width, height);

		stage.addEffect(background);
		stage.addEffect(zoomEffect);
		stage.addEffect(highQualityEffect);
		stage.addEffect(lightEffect);
		stage.addEffect(vignetteEffect);
		stage.addEffect(blurEffect);

		// The default strength and centred origin. GameHost.setZoom replaces the origin when it
		// enables the effect.
		zoomEffect.setStrength(-0.1F);
		zoomEffect.setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);

		background.reset();
		vignetteEffect.reset();
		lightEffect.reset();

		vignetteEffect.setEnabled(false);
		lightEffect.setEnabled(false);
		background.setEnabled(false);
		zoomEffect.setEnabled(false);
		highQualityEffect.setEnabled(false);
	}

	@Override
	public void release() {
		stage.release();
	}

	@Override
	public void reset() {
		blurEffect.reset();
		blendEnabled = false;
	}

	@Override
	public boolean isRunning() {
		return stage.isActive();
	}

	@Override
	public void render() {
		stage.render();
	}

	@Override
	public void applyBlend() {
		// Blend state is changed only while the flag is set; otherwise the current GL blend
		// settings are left as they are.
		if(blendEnabled) {
			Gdx.gl20.glEnable(GL20.GL_BLEND);
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_COLOR, GL20.GL_SRC_ALPHA);
		}
	}
}
