package com.fennorix.platform.core;

/**
 * The GL-backed resources to rebuild when the GL context comes back. With GL a stand-in no resource holds
 * GL objects, so there is nothing to rebuild or free.
 */
public final class ResourceRegistry {
	private static ResourceRegistry instance;

	public static synchronized ResourceRegistry getInstance() {
		if (instance == null) {
			instance = new ResourceRegistry();
		}
		return instance;
	}

	public void reload() {
	}

	public synchronized void release() {
		instance = null;
	}
}
