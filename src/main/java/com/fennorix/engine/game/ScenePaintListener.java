/*
 * Paint callback that draws a TextDialog's text through TextDialog.paintText with the event's
 * graphics.
 */
package com.fennorix.engine.game;

import com.fennorix.widget.event.PaintEvent;
import com.fennorix.engine.game.PaintListener;

final class ScenePaintListener extends PaintListener {
	final TextDialog owner;
	
	ScenePaintListener(TextDialog textDialog) {
		owner = textDialog;
	}

	@Override
	public final void onEvent(Object sender, PaintEvent event) {
		TextDialog.paintText(owner, event.getGraphics());
	}
}
