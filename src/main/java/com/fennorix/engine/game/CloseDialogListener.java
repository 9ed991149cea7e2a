package com.fennorix.engine.game;

import com.fennorix.core.event.ClickEvent;
import com.fennorix.core.event.ClickListener;

final class CloseDialogListener extends ClickListener {
	final DialogPanel owner;
	
	CloseDialogListener(DialogPanel parent) {
		owner = parent;
	}
	
	@Override
	public final void onEvent(Object tInst, ClickEvent tEvent) {
		GameFacade gameFacade = GameFacade.getInstance();
		gameFacade.switchScene(1);
	}
}
