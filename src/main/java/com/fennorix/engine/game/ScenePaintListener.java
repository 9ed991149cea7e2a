package com.fennorix.engine.game;

import com.fennorix.widget.event.PaintEvent;
import com.fennorix.widget.event.PaintHandler;

final class ScenePaintListener extends PaintHandler {
	final TextDialog owner;
	
	ScenePaintListener(TextDialog textDialog) {
		owner = textDialog;
	}

	@Override
	public final void onPaint(Object sender, PaintEvent event) {
		owner.updateText(event.getGraphics());
	}
}
