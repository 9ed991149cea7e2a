package com.fennorix.platform.entry;

/**
 * The platform the game runs on. Application.getPlatform always returns Android.
 */
public enum Platform {
	Android, PC, iOS
}
