// Stand-in for libGDX (FileHandle under its ProGuard name): an internal file answered from the app's assets.
package com.badlogic.gdx.c;

import android.content.res.AssetManager;

import java.io.IOException;

public class a_2 {
	private final AssetManager assets;
	private final String path;

	public a_2(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	/** exists */
	public boolean c() {
		try {
			assets.open(path).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
