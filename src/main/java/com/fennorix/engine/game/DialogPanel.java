package com.fennorix.engine.game;

import com.fennorix.engine.ui.widget.FormWidget;

public class DialogPanel extends SceneAction  {
	// Holds until its form closes (CloseDialogListener), as every dialog screen does
	@Override
	public void onUpdate() {
		controller.tickAll();
	}

	/**
	 * Closing this form then switches to scene 1 through CloseDialogListener.
	 */
	public final void setCloseHandler(FormWidget dialog) {
		dialog.addClosingListener(new CloseDialogListener(this));
	}
}
