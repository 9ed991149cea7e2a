package com.fennorix.platform.entry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidView;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.platform.core.PlatformEngine;
import com.fennorix.platform.core.RecordStore;
import com.fennorix.platform.payment.PaymentCallback;
import com.fennorix.platform.resource.Assets;

import java.io.File;

/**
 * The game's Activity: runs GameHost on the libGDX backend view and joins it to the engine (GameFacade).
 * The app's Activity (Entry) supplies payment, dialogs, sharing and the view module.
 */
public abstract class Application extends Activity {
	private GameHost host;
	private AndroidView view;
	private int screenWidth;
	private int screenHeight;
	private int viewX;
	private int viewY;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Contexts are set before the host and view are made, so assets and records can be read
		// once the host starts.
		Assets.setContext(this);
		RecordStore.setContext(this);
		GameFacade.getInstance().setApplication(this);
		host = new GameHost(this);
		view = new AndroidView(this, host);
		setCurrentDisplay(view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The backend view is paused and resumed with the Activity.
		view.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

	@Override
	protected void onDestroy() {
		// The view is destroyed before the Activity's own teardown.
		view.onDestroy();
		super.onDestroy();
	}

	public void setCurrentDisplay(View display) {
		setContentView(display);
	}

	public void setStartListener(ReadyCallback listener) {
		host.setReadyCallback(listener);
	}

	public FrameTimer getFrameTimer() {
		return host.getScene();
	}

	public void setZoom(int x, int y, float strength) {
		host.setZoom(x, y, strength);
	}

	public void setHighQualityZoom(int x, int y, float strength) {
		host.setHighQualityZoom(x, y, strength);
	}

	/** the device's surface size; the engine maps touches with it */
	public void setScreenSize(int width, int height) {
		// Kept for setViewport, which passes it to initialize. Call this first, or initialize gets
		// 0 by 0.
		screenWidth = width;
		screenHeight = height;
		GameFacade.getInstance().setDeviceSize(width, height);
	}

	public int getViewX() {
		return viewX;
	}

	public int getViewY() {
		return viewY;
	}

	/** called once the scene is ready, with the game's resolution: the engine starts here */
	public void setViewport(int x, int y, int gameWidth, int gameHeight) {
		// Only stored here; the engine starts from the sizes.
		viewX = x;
		viewY = y;
		GameFacade.getInstance().initialize(screenWidth, screenHeight, gameWidth, gameHeight);
	}

	public void render(PlatformEngine engine) {
		// engine.getGraphics() is null before PlatformEngine.init and after release.
		GameFacade.getInstance().runFrame(engine.getGraphics());
	}

	public void onTouchDown(int x, int y, int pointer) {
		GameFacade.getInstance().dispatchPress(x, y, pointer);
	}

	public void onTouchUp(int x, int y, int pointer) {
		GameFacade.getInstance().dispatchRelease(x, y, pointer);
	}

	public void onTouchDragged(int x, int y, int pointer) {
		GameFacade.getInstance().dispatchDrag(x, y, pointer);
	}

	public void onKeyDown(int keyCode) {
		GameFacade.getInstance().keyPressed(keyCode);
	}

	public void onKeyUp(int keyCode) {
		GameFacade.getInstance().keyReleased(keyCode);
	}

	public void release() {
		GameFacade.getInstance().release();
	}

	public String getPlayerName() {
		return Build.MODEL;
	}

	public static int getFrameRate() {
		// Always 60 on this platform.
		return 60;
	}

	public static Platform getPlatform() {
		return Platform.Android;
	}

	public void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void checkPaymentThenExit() {
		finish();
	}

	public File getShareImageFile() {
		// Always null here; callers must handle null.
		return null;
	}

	public abstract void pay(String key, String item, String orderId, PaymentCallback callback, int amount, Object tag);

	public abstract void showDialog(String message, String title, TimeCallback callback);

	public abstract void initViewModule();

	public abstract void share();

	public abstract boolean onPaymentCheck();
}
