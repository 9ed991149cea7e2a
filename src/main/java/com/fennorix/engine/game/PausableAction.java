/*
 * Base for dialog-panel screens whose update ticks the controller only while not paused; setPaused
 * controls this, and release also drops the text measurer.
 */
package com.fennorix.engine.game;

import com.fennorix.platform.core.PlatformFactory;
import com.fennorix.platform.graphics.TextMeasurer;

public abstract class PausableAction extends DialogPanel {
	private boolean paused;

	protected TextMeasurer textMeasurer = PlatformFactory.getTextMeasurer();

	@Override
	public void release() {
		super.release();

		textMeasurer = null;
	}

	public final void setPaused(boolean b) {
		paused = b;
	}

	@Override
	public void onUpdate() {
		if (!paused) {
			controller.tickAll();
		}
	}
}
