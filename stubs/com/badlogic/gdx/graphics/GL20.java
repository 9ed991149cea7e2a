// Stand-in for libGDX (GL20): the GL constants the game passes.
package com.badlogic.gdx.graphics;

public interface GL20 {
	int GL_SRC_COLOR = 0x0300;
	int GL_SRC_ALPHA = 0x0302;
	int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
	int GL_BLEND = 0x0BE2;
	int GL_SCISSOR_TEST = 0x0C11;
	int GL_COLOR_BUFFER_BIT = 0x00004000;
}
