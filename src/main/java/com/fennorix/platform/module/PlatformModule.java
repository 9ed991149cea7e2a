package com.fennorix.platform.module;

/**
 * Base of the modules that the application creates and starts.
 */
public abstract class PlatformModule {
}
