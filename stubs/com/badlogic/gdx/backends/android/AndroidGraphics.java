// Stand-in for libGDX's Android backend (Gdx.graphics): the size of the backend's view.
package com.badlogic.gdx.backends.android;

import android.view.View;

public class AndroidGraphics {
	private final View view;

	public AndroidGraphics(View view) {
		this.view = view;
	}

	/** the view's width, or the display's before layout */
	public int getWidth() {
		return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
	}
}
