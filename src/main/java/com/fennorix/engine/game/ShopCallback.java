/*
 * Finish listener that, once notified, makes the owning GameEngine enter its action scene.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.script2.FinishListener;

final class ShopCallback implements FinishListener {
	final GameEngine owner;
	
	ShopCallback(GameEngine parent) {
		owner = parent;
	}
	
	@Override
	public final void onFinish() {
		owner.enterActionScene();
	}
}
