package com.fennorix.platform.core;

import com.fennorix.platform.graphics.TextMeasurer;

/** Holds the platform's shared helpers (the text measurer) until the host is disposed. */
public final class PlatformFactory {
	private static PlatformFactory instance;

	private final TextMeasurer textMeasurer = new TextMeasurer();

	public static synchronized PlatformFactory getInstance() {
		if (instance == null) {
			instance = new PlatformFactory();
		}
		return instance;
	}

	public static TextMeasurer getTextMeasurer() {
		return getInstance().textMeasurer;
	}

	public synchronized void release() {
		instance = null;
	}
}
