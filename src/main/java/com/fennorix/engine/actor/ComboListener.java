/*
 * Combo hook for an Inventory: each positive amount restarts the owner's combo timer and adds to
 * its count, and spawns an effect once the count exceeds 1.
 */
package com.fennorix.engine.actor;

final class ComboListener implements AmountListener {
	final Inventory owner;

	ComboListener(Inventory owner) {
		this.owner = owner;
	}

	@Override
	public final void onChange(int value) {
		if (value > 0) {
			owner.comboTimer = 0;
			owner.comboCount += value;
			if (owner.comboCount > 1) {
				owner.updateEffects();
				owner.spawnEffectAt(owner.comboCount, (short) 3,
						owner.gameData.getMainX(), owner.gameData.getMainY(), (byte) 2);
			}
		}
	}
}
