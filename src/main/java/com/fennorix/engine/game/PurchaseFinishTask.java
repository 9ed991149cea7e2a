/*
 * Closes the dialog, then shows the game form and resumes the engine reached through PurchaseTask,
 * ThreadStarterListener and GameEngine.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.ui.widget.FormWidget;

final class PurchaseFinishTask implements Runnable {
	final PurchaseTask owner;
	private final FormWidget dialog;

	PurchaseFinishTask(PurchaseTask parent, FormWidget dialog) {
		owner = parent;
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		dialog.close();
		owner.owner.owner.gameForm.show();
		owner.owner.owner.gameResume();
	}
}
