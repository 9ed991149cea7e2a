package com.fennorix.engine.game;

import com.fennorix.engine.ui.widget.LeafItem;
import com.fennorix.widget.event.PaintEvent;
import com.fennorix.widget.event.PaintHandler;

final class DialogPaintListener extends PaintHandler {
	final TextDialog owner;
	private final LeafItem label;
	
	DialogPaintListener(TextDialog textDialog, LeafItem itemLabel) {
		owner = textDialog;
		label = itemLabel;
	}
	
	@Override
	public final void onPaint(Object sender, PaintEvent event) {
		owner.drawCentered(event.getGraphics(), label.getWidth() >> 1, label.getHeight());
	}
}
