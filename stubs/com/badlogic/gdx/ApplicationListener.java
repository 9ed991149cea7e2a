// Stand-in for libGDX (ApplicationListener): the six listener calls GameHost implements.
package com.badlogic.gdx;

public interface ApplicationListener {
	void dispose();

	void resize(int width, int height);

	void create();

	void pause();

	void resume();

	void render();
}
