// Stand-in for libGDX (InputProcessor): the key and touch calls GameHost implements.
package com.badlogic.gdx;

public interface InputProcessor {
	boolean keyDown(int keycode);

	boolean keyUp(int keycode);

	boolean touchDown(int x, int y, int pointer);

	boolean touchUp(int x, int y, int pointer);

	boolean touchDragged(int x, int y, int pointer);
}
