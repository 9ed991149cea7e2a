// Stand-in for libGDX's Android backend: a plain View (no GL) that drives an ApplicationListener and feeds an InputProcessor.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GLCommon;

/**
 * Gdx.app and Gdx.input in one, with its AndroidGraphics as Gdx.graphics. Once attached it creates the listener (after the Activity's
 * onCreate has returned), resizes it whenever the size changes and renders it every 16 ms on the main looper.
 * The Activity passes on onPause/onResume/onDestroy: pause stops the frames, resume follows only a pause,
 * dispose only a create.
 */
public class AndroidView extends View implements Application, Runnable {
	private static final long FRAME_MILLIS = 16;

	private final ApplicationListener listener;
	private final AndroidGraphics graphics;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InputProcessor processor;
	private boolean created;
	private boolean paused;
	private int lastWidth;
	private int lastHeight;

	public AndroidView(Context context, ApplicationListener listener) {
		super(context);
		this.listener = listener;
		setFocusable(true);
		setFocusableInTouchMode(true);
		graphics = new AndroidGraphics(this);
		// In libGDX, Gdx.app is the AndroidApplication activity; this stub uses the view instead.
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = this;
		Gdx.files = new AndroidFiles(context.getAssets());
		Gdx.gl = new GLCommon();
		Gdx.gl20 = Gdx.gl;
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	/** Gdx.input.setInputProcessor */
	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
		if (!paused) {
			handler.removeCallbacks(this);
			handler.post(this);
		}
	}

	/** one frame: create once, resize on a new size, render */
	@Override
	public void run() {
		if (!created) {
			created = true;
			listener.create();
		}
		int width = graphics.getWidth();
		int height = graphics.getHeight();
		if (width != lastWidth || height != lastHeight) {
			lastWidth = width;
			lastHeight = height;
			listener.resize(width, height);
		}
		listener.render();
		// libGDX draws frames on its GL thread, not by posting to the main looper.
		handler.postDelayed(this, FRAME_MILLIS);
	}

	public void onPause() {
		handler.removeCallbacks(this);
		if (!paused) {
			paused = true;
			if (created) {
				listener.pause();
			}
		}
	}

	public void onResume() {
		if (paused) {
			paused = false;
			if (created) {
				listener.resume();
			}
			if (getWindowToken() != null) {
				handler.post(this);
			}
		}
	}

	public void onDestroy() {
		handler.removeCallbacks(this);
		if (created) {
			created = false;
			listener.dispose();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (processor == null) {
			return true;
		}
		int index = event.getActionIndex();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			processor.touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			processor.touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
			}
			break;
		}
		return true;
	}

	/** keys go to the processor and on to the Activity, as libGDX does without catchBack */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processor != null) {
			processor.keyDown(keyCode);
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processor != null) {
			processor.keyUp(keyCode);
		}
		return false;
	}
}
