package com.fennorix.engine.game;

import com.fennorix.engine.ui.widget.FormWidget;

public class DialogPanel extends SceneAction  {
	public final void setCloseHandler(FormWidget dialog) {
		dialog.addClosingListener(new CloseDialogListener(this));
	}
}
