/*
 * Closing listener that, when the dialog form it is attached to closes, switches the shared
 * GameFacade singleton to scene 1.
 */
package com.fennorix.engine.game;

import com.fennorix.framework.gui.ClosingEventArgs;
import com.fennorix.framework.gui.ClosingListener;

final class CloseDialogListener extends ClosingListener {
	final DialogPanel owner;
	
	CloseDialogListener(DialogPanel parent) {
		owner = parent;
	}
	
	@Override
	public final void onEvent(Object sender, ClosingEventArgs event) {
		GameFacade gameFacade = GameFacade.getInstance();
		gameFacade.switchScene(1);
	}
}
