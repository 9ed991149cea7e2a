/*
 * Runs the game inside the libGDX lifecycle on Android. create builds the engine and reads the
 * design resolution, then either loads a splash image or initialises the scene at once. render
 * shows the splash until the scene is ready, then eases the zoom and wraps app.render between
 * engine.beginFrame and engine.endFrame. Input is forwarded to the Application. resume shows a
 * loading dialog through the Handler while resources reload. scene is null until initScene runs,
 * and dispose expects create to have built the engine.
 */
package com.fennorix.platform.entry;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.Display;

import com.fennorix.platform.resource.Assets;
import com.fennorix.platform.core.PauseState;
import com.fennorix.platform.core.PlatformEngine;
import com.fennorix.platform.core.PlatformFactory;
import com.fennorix.platform.core.ResourceRegistry;
import com.fennorix.platform.event.GameListener;
import com.fennorix.platform.render.shaders.ShaderCache;
import com.fennorix.platform.render.shaders.ShaderSource;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;

import java.io.DataInputStream;
import java.io.InputStream;

public final class GameHost implements GameListener, ApplicationListener, InputProcessor {

	private GameScene scene;

	private Texture splashTexture;
	/**
	 * Set in create and resume to the thread running the lifecycle callbacks.
	 */
	public static Thread mainThread;
	Application app;
	private Handler handler;
	private Handler.Callback callback;
	private SpriteBatch batch;
	private ShapeRenderer renderer;
	private Camera camera;

	private int screenWidth;
	private int screenHeight;

	/**
	 * loaded becomes true once the scene and engine are initialised; splashShown marks that the
	 * splash has been drawn once.
	 */
	private boolean loaded;
	private boolean splashShown;

	private PlatformEngine engine;

	private ExternalEventsReceiver screenReceiver;

	private long startTime;

	private ReadyCallback readyCallback;

	/**
	 * The Handler binds to the constructing thread's Looper, so dialog messages run there. The
	 * receiver tracks unlock and screen on/off for resume.
	 */
	public GameHost(Application context) {
		this.callback = new LoadingDialogHandler(this);
		Display display = context.getWindowManager().getDefaultDisplay();
		this.app = context;
		this.app.setScreenSize(display.getWidth(), display.getHeight());
		this.handler = new Handler(callback);

		IntentFilter filter = new IntentFilter("android.intent.action.USER_PRESENT");
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.intent.action.SCREEN_OFF");
		this.screenReceiver = new ExternalEventsReceiver();
		this.app.registerReceiver(screenReceiver, filter);
	}

	/**
	 * Reads the width and then the height as big-endian 16-bit values. On any failure the trace is
	 * printed and the earlier sizes are kept, which are 0 on the first call.
	 */
	private void loadConfig() {
		try {
			InputStream stream = Assets.open("config.bin");
			DataInputStream dataInputStream = new DataInputStream(stream);
			screenWidth = dataInputStream.readShort();
			screenHeight = dataInputStream.readShort();
			dataInputStream.close();
			engine.setResolution(screenWidth, screenHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every effect, blur included, starts disabled. setZoom and setHighQualityZoom turn the zoom
	 * effects back on.
	 */
	private void initScene() {
		ShaderSource.directory = "shaders/";
		scene = new GameScene();
		scene.blurEffect.setEnabled(false);
		scene.background.setEnabled(false);
		scene.lightEffect.setEnabled(false);
		scene.vignetteEffect.setEnabled(false);

		scene.zoomEffect.setEnabled(false);
		scene.highQualityEffect.setEnabled(false);
		scene.zoomed = false;
	}

	ProgressDialog loadingDialog;

	public void release() { dispose(); }

	/**
	 * Clears the ready callback first, then releases the engine, the receiver, the Application and
	 * the singletons, and finally the scene and any splash still held.
	 */
	@Override
	public void dispose() {
		readyCallback = null;
		engine.release();
		engine = null;
		app.unregisterReceiver(screenReceiver);
		screenReceiver = null;
		app.release();
		PlatformFactory.getInstance().release();
		ResourceRegistry.getInstance().release();
		ShaderCache.clear();
		if (scene != null) scene.release();
		if (splashTexture != null) splashTexture.dispose();
		callback = null;
		handler = null;
		loadingDialog = null;
	}

	/**
	 * The camera always shows the design resolution and the engine scale maps it to the real size.
	 * For example, a 1920x1080 surface with a 1280x720 design gives a scale of 1.5 by 1.5.
	 */
	@Override
	public void resize(int width, int height) {
		float viewWidth = this.screenWidth;
		float viewHeight = screenHeight;
		camera.position.set(viewWidth / 2.0F, viewHeight / 2.0F, 0.0F);
		camera.viewportWidth = viewWidth;
		camera.viewportHeight = viewHeight;
		app.setScreenSize(width, height);
		double scaleX = (double) width / this.screenWidth;
		double scaleY = (double) height / this.screenHeight;
		PlatformEngine.setScale(scaleX, scaleY);
	}

	/**
	 * Strength -1 turns the effect off. The origin is taken only when the effect is switched on,
	 * so later calls keep it fixed. Strength is clamped, so 1.7 becomes 1.0.
	 */
	public void setZoom(int x, int y, float strength) {
		// -1 switches the effect off
		if (strength == -1.0F) {
			scene.zoomEffect.setEnabled(false);
		} else {
			if (!scene.zoomEffect.isEnabled()) {
				scene.zoomEffect.setEnabled(true);
				scene.zoomEffect.setOrigin(x, y);
			}
			scene.targetZoom = MathUtils.clamp(strength, 0.0F, 1.0F);
		}
	}

	public void setReadyCallback(ReadyCallback callback) {
		this.readyCallback = callback;
	}

	/**
	 * Returning true marks each input event as handled, whether or not app is set.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (app != null) {
			app.onKeyDown(keycode);
		}
		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer) {
		if (app != null) {
			app.onTouchDown(x, y, pointer);
		}
		return true;
	}

	/**
	 * loadConfig runs before the splash check so the splash can be drawn at the design size. In
	 * the no-splash path it runs again after engine.init, which re-applies the resolution to the
	 * initialised engine.
	 */
	@Override
	public void create() {
		startTime = System.currentTimeMillis();
		mainThread = Thread.currentThread();
		engine = new PlatformEngine();
		batch = engine.getBatch();
		renderer = engine.getShapeRenderer();

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		camera = new OrthographicCamera();
		Gdx.input.setInputProcessor(this);
		loadConfig();

		splashShown = false;
		FileHandle file = Gdx.files.internal("configs/startup.jpg");
		if (file.exists()) {
			splashTexture = new Texture(file);
			splashTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			loaded = false;
		} else {
			if (readyCallback != null) {
				readyCallback.onReady();
			}
			initScene();
			engine.init();
			loadConfig();
			app.setViewport(app.getViewX(), app.getViewY(), screenWidth, screenHeight);
			loaded = true;
		}
	}

	/**
	 * Same as setZoom but for the high-quality effect. Both write the shared targetZoom.
	 */
	public void setHighQualityZoom(int x, int y, float strength) {
		// -1 switches the effect off
		if (strength == -1.0F) {
			scene.highQualityEffect.setEnabled(false);
		} else {
			if (!scene.highQualityEffect.isEnabled()) {
				scene.highQualityEffect.setEnabled(true);
				scene.highQualityEffect.setOrigin(x, y);
			}
			scene.targetZoom = MathUtils.clamp(strength, 0.0F, 1.0F);
		}
	}

	@Override
	public boolean keyUp(int keycode) {
		if (app != null) {
			app.onKeyUp(keycode);
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer) {
		if (app != null) {
			app.onTouchUp(x, y, pointer);
		}
		return true;
	}

	public FrameTimer getScene() {
		return scene;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (app != null) {
			app.onTouchDragged(x, y, pointer);
		}
		return true;
	}

	@Override
	public void pause() {
		PauseState.pause();
	}

	/**
	 * Message 0 shows the dialog and message 1 dismisses it, so the reload runs in between. The
	 * game only unpauses if the receiver reports the device unlocked.
	 */
	@Override
	public void resume() {
		// the loading dialog stays up while resources are restored
		handler.sendEmptyMessage(0);
		if (scene != null) {
			scene.stage.reload();
		}
		if (screenReceiver.isUnlocked()) {
			PauseState.resume();
		}
		mainThread = Thread.currentThread();
		ResourceRegistry.getInstance().reload();
		handler.sendEmptyMessage(1);
	}

	@Override
	public void render() {
		camera.update();
		Matrix4 matrix = camera.combined;
		batch.setProjectionMatrix(matrix);
		renderer.setProjectionMatrix(matrix);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// On the first frame the splash is drawn and splashShown is set. Only on the second frame
		// does the heavy initialisation run and the splash texture get freed.
		if (!loaded) {
			batch.begin();
			batch.draw(splashTexture, 0, 0, screenWidth, screenHeight);
			batch.end();
			// the splash is drawn for one frame before the scene is loaded
			if (splashShown) {
				if (readyCallback != null) {
					readyCallback.onReady();
				}
				initScene();
				engine.init();
				app.setViewport(app.getViewX(), app.getViewY(), screenWidth, screenHeight);
				loaded = true;
				splashTexture.dispose();
				splashTexture = null;
			} else {
				splashShown = true;
			}
		} else {
			long current = System.currentTimeMillis();
			// Seconds since create, not since the previous frame.
			float dt = (current - startTime) / 1000.0F;
			// Per frame this works out to c' = 0.675c + t/30, which settles near t/9.75. From c =
			// 0 with t = 1, the first frame gives 0.033 and a scale of about 1.13, and the value
			// then levels off near 0.103, a scale of about 1.41.
			float smoothed = scene.currentZoom * 1.5F;
			scene.currentZoom = (smoothed + (scene.targetZoom / 1.5F - smoothed) * 0.1F) * 0.5F;
			scene.zoomEffect.setScale(1.0F + 4.0F * scene.currentZoom);
			if (scene.zoomed) {
				scene.zoomEffect.setStrength(-0.1F * scene.currentZoom);
			}
			scene.vignetteEffect.setTime(dt);
			engine.beginFrame();
			app.render(engine);
			engine.endFrame();
		}
	}

}
