/*
 * Closing listener that starts a PurchaseTask on a new thread with the stored scene id, position,
 * direction and dialog. The scene load therefore does not run on the thread that delivers the
 * close event.
 */
package com.fennorix.engine.game;

import com.fennorix.framework.gui.ClosingEventArgs;
import com.fennorix.framework.gui.ClosingListener;
import com.fennorix.engine.ui.widget.FormWidget;

final class ThreadStarterListener extends ClosingListener {
	final GameEngine owner;
	private final FormWidget dialog;
	private final byte direction;
	private final short y;
	private final int sceneId;
	private final short x;
	
	ThreadStarterListener(GameEngine parent, int sceneId, short x, short y, byte direction, FormWidget dialog) {
		owner = parent;
		this.sceneId = sceneId;
		this.x = x;
		this.y = y;
		this.direction = direction;
		this.dialog = dialog;
	}
	
	@Override
	public final void onEvent(Object sender, ClosingEventArgs event) {
		PurchaseTask task = new PurchaseTask(this, sceneId, x, y, direction, dialog);
		Thread thread = new Thread(task);
		thread.start();
	}
}
