// Stand-in for libGDX (Gdx): app, graphics, input, files, gl, gl20; set by the backend.
package com.badlogic.gdx;

import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidView;
import com.badlogic.gdx.graphics.GLCommon;

public final class Gdx {
	/**
	 * libGDX declares graphics, input and files as interfaces, not backend classes.
	 */
	public static Application app;
	public static AndroidGraphics graphics;
	public static AndroidView input;
	public static AndroidFiles files;
	public static GLCommon gl;
	public static GLCommon gl20;
}
