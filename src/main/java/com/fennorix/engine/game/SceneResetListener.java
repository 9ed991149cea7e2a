/*
 * Event handler that clears a TextDialog's lines and style runs where those lists exist, then
 * resets the text position, character offset and line index.
 */
package com.fennorix.engine.game;

import com.fennorix.framework.gui.EventArgs;
import com.fennorix.common.event.EventArgsListener;

final class SceneResetListener extends EventArgsListener {
	final TextDialog owner;

	SceneResetListener(TextDialog textDialog) {
		owner = textDialog;
	}

	@Override
	public final void onEventArgs(Object sender, EventArgs event) {
		if (owner.lines != null) {
			owner.lines.clear();
			owner.clearLines();
		}
		
		if (owner.styleRuns != null) {
			owner.styleRuns.clear();
			owner.clearStyleRuns();
		}
		
		owner.resetTextX();
		owner.resetTextY();
		owner.resetCharOffset();
		owner.resetLineIndex();
	}
}
