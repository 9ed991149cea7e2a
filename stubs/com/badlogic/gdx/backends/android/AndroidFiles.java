// Stand-in for libGDX's Android backend (Gdx.files): internal files are the app's assets.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.c.a_2;

public class AndroidFiles {
	private final AssetManager assets;

	public AndroidFiles(AssetManager assets) {
		this.assets = assets;
	}

	/** internal */
	public a_2 b(String path) {
		return new a_2(assets, path);
	}
}
