/*
 * Runnable that asks the GameEngine behind its ThreadStarterListener to load the stored scene at
 * the stored position and direction. It hands that load a PurchaseFinishTask, which closes the
 * dialog and resumes the game.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.ui.widget.FormWidget;

final class PurchaseTask implements Runnable {
	final ThreadStarterListener owner;
	private final FormWidget dialog;
	private final byte direction;
	private final short y;
	private final int sceneId;
	private final short x;

	PurchaseTask(ThreadStarterListener parent, int sceneId, short x, short y, byte direction, FormWidget dialog) {
		owner = parent;
		this.sceneId = sceneId;
		this.x = x;
		this.y = y;
		this.direction = direction;
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		owner.owner.loadScene(sceneId, x, y, direction, new PurchaseFinishTask(this, dialog));
	}
}
