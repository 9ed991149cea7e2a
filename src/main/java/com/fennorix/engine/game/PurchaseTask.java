package com.fennorix.engine.game;

import com.fennorix.engine.ui.widget.FormWidget;

final class PurchaseTask implements Runnable {
	final ThreadStarterListener owner;
	private final FormWidget dialog;
	private final byte level;
	private final short kind;
	private final int cost;
	private final short index;

	PurchaseTask(ThreadStarterListener parent, int countCost, short countDay, short days, byte iconIndex, FormWidget onChooseWeapon) {
		owner = parent;
		cost = countCost;
		index = countDay;
		kind = days;
		level = iconIndex;
		dialog = onChooseWeapon;
	}
	
	@Override
	public final void run() {
		owner.owner.loadScene(cost, index, kind, level, new PurchaseFinishTask(this, dialog));
	}
}
