package com.fennorix.engine.game;

import com.fennorix.framework.gui.ClosingEventArgs;
import com.fennorix.framework.gui.ClosingListener;
import com.fennorix.engine.ui.widget.FormWidget;

final class ThreadStarterListener extends ClosingListener {
	final GameEngine owner;
	private final FormWidget dialog;
	private final byte level;
	private final short kind;
	private final int cost;
	private final short index;
	
	ThreadStarterListener(GameEngine parent, int countCost, short countDay, short days, byte iconIndex, FormWidget onChooseWeapon) {
		owner = parent;
		cost = countCost;
		index = countDay;
		kind = days;
		level = iconIndex;
		dialog = onChooseWeapon;
	}
	
	@Override
	public final void onEvent(Object tInst, ClosingEventArgs tEvent) {
		PurchaseTask basicTask = new PurchaseTask(this, cost, index, kind, level, dialog);
		Thread thread = new Thread(basicTask);
		thread.start();
	}
}
