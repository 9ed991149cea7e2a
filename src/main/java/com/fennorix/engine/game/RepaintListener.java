/*
 * Paint listener that forwards like PaintHandler: every paint event and its sender go to the
 * engine's gamePaint.
 */
package com.fennorix.engine.game;

import com.fennorix.widget.event.PaintEvent;
import com.fennorix.engine.game.PaintListener;

final class RepaintListener extends PaintListener {
	final GameEngine owner;
	
	RepaintListener(GameEngine parent) {
		owner = parent;
	}
	
	@Override
	public final void onEvent(Object sender, PaintEvent event) {
		owner.gamePaint(sender, event);
	}
}
