/*
 * Screen that runs a FadeScene: setTarget configures it, onShow starts it, and each update
 * advances it; the inherited script step runs only once advance returns false. It draws the fade
 * in place of the usual screen drawing.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.sprite2.FadeScene;
import com.fennorix.platform.graphics.Graphics;

public class ScriptedMove extends SceneAction {
	private FadeScene target;

	public final void setTarget(FadeScene target, byte direction, short width, short height) {
		this.target = target;
		this.target.configure(direction, width, height);
	}

	@Override
	public final void dispatchEvent(Graphics g) {
		target.render(g);
	}

	@Override
	public final void onShow() {
		target.start();
	}

	@Override
	public final void onUpdate() {
		boolean busy = target.advance();

		if (!busy) {
			super.onUpdate();
		}
	}
}
