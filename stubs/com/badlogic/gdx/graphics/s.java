// Stand-in for libGDX (Texture.TextureFilter under its ProGuard name).
package com.badlogic.gdx.graphics;

public enum s {
	Linear
}
