// Stand-in for libGDX (Texture under its ProGuard name): no GL texture.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.c.a_2;

public class q {
	public q(a_2 file) {
	}

	/** setFilter */
	public void a(s minFilter, s magFilter) {
	}

	/** dispose */
	public void b() {
	}
}
