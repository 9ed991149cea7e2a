package com.fennorix.engine.game;

import com.fennorix.widget.event.EventArgs;
import com.fennorix.widget.event.EventHandler;

final class SceneResetListener extends EventHandler {
	final TextDialog owner;

	SceneResetListener(TextDialog textDialog) {
		owner = textDialog;
	}

	@Override
	public final void onEvent(Object sender, EventArgs event) {
		if (owner.lines != null) {
			owner.lines.clear();
			owner.relayout();
		}
		
		if (owner.styleRuns != null) {
			owner.styleRuns.clear();
			owner.clearGlyphs();
		}
		
		owner.resetWrappedWidth();
		owner.resetLineHeight();
		owner.resetScroll();
		owner.resetLineIndex();
	}
}
