/*
 * Paint callback that draws a TextDialog's portrait through TextDialog.paintPortrait, passing the
 * event's graphics, half the label's width and its full height.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.ui.widget.LeafItem;
import com.fennorix.widget.event.PaintEvent;
import com.fennorix.engine.game.PaintListener;

final class DialogPaintListener extends PaintListener {
	final TextDialog owner;
	private final LeafItem label;
	
	DialogPaintListener(TextDialog textDialog, LeafItem itemLabel) {
		owner = textDialog;
		label = itemLabel;
	}
	
	@Override
	public final void onEvent(Object sender, PaintEvent event) {
		// For example, a label 64 wide and 80 high passes 32 and 80.
		TextDialog.paintPortrait(owner, event.getGraphics(), label.getWidth() >> 1, label.getHeight());
	}
}
