package com.fennorix.platform.resource;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The game's files, from the app's assets (src/main/assets). Streams are read whole, so available() is the full length. */
public final class Assets {
	private static AssetManager assets;

	public static void setContext(Context context) {
		assets = context.getAssets();
	}

	public static InputStream open(String path) throws IOException {
		InputStream in = assets.open(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return new ByteArrayInputStream(out.toByteArray());
		} finally {
			in.close();
		}
	}

	/** dir ends with its "/" */
	public static InputStream open(String dir, String name) throws IOException {
		return open(dir + name);
	}

	public static InputStream openStream(String path) throws IOException {
		return open(path);
	}

	/** for the media players, which read the file in place */
	public static AssetFileDescriptor openFd(String path) throws IOException {
		return assets.openFd(path);
	}
}
