// Stand-in for libGDX (Texture under its ProGuard name): holds its file and filters, no GL texture.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.c.a_2;

public class q {
	private a_2 file;
	private s minFilter;
	private s magFilter;

	public q(a_2 file) {
		this.file = file;
	}

	/** setFilter */
	public void a(s minFilter, s magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	/** dispose */
	public void b() {
		file = null;
	}
}
