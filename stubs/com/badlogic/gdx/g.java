// Stand-in for libGDX (the Gdx holder under its ProGuard name): app, graphics, input, files, gl, gl20; set by the backend.
package com.badlogic.gdx;

import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidView;
import com.badlogic.gdx.graphics.GLCommon;

public final class g {
	/** Gdx.app */
	public static AndroidView a;
	/** Gdx.graphics */
	public static AndroidView b;
	/** Gdx.input */
	public static AndroidView d;
	/** Gdx.files */
	public static AndroidFiles e;
	/** Gdx.gl */
	public static GLCommon g;
	/** Gdx.gl20 */
	public static GLCommon j;
}
