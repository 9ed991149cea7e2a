/*
 * An InventoryBase whose turn end returns 0 and skips base logic when updateQueuedAction returns
 * true.
 */
package com.fennorix.engine.actor;

import com.fennorix.engine.sprite2.SceneLoader;

public final class ItemDefinitions extends InventoryBase {

	public ItemDefinitions(SceneLoader sceneLoader) {
		super(sceneLoader);
	}

	@Override
	public final byte onTurnEnd() {
		return updateQueuedAction() ? (byte) 0 : super.onTurnEnd();
	}
}
