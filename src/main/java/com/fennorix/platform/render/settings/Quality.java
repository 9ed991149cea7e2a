package com.fennorix.platform.render.settings;

/**
 * Only two levels exist; nothing lies between Low and VeryHigh.
 */
public enum Quality {
	Low, VeryHigh
}
