// Stand-in for libGDX (GLCommon, the type of Gdx.gl and Gdx.gl20): every GL call does nothing.
package com.badlogic.gdx.graphics;

public class GLCommon {
	public void glEnable(int cap) {
	}

	public void glBlendFunc(int sfactor, int dfactor) {
	}

	public void glClear(int mask) {
	}

	public void glScissor(int x, int y, int width, int height) {
	}
}
