// Stand-in for libGDX (InputProcessor under its ProGuard name): the key and touch calls GameHost implements.
package com.badlogic.gdx;

public interface n {
	/** keyDown */
	boolean a(int keycode);

	/** keyUp */
	boolean b(int keycode);

	/** touchDown */
	boolean a(int x, int y, int pointer);

	/** touchUp */
	boolean b(int x, int y, int pointer);

	/** touchDragged */
	boolean c(int x, int y, int pointer);
}
