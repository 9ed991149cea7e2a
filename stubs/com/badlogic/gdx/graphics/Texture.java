// Stand-in for libGDX (Texture, with its TextureFilter): no GL texture.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture {
	/**
	 * The file is never read, so a missing one gives no error, unlike libGDX, which throws.
	 */
	public Texture(FileHandle file) {
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void dispose() {
	}

	public enum TextureFilter {
		Linear
	}
}
