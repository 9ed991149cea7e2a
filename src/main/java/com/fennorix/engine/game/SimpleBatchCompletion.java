/*
 * Listener given to every animation SimpleBatch starts; each reset() lowers the owner's count by
 * one.
 */
package com.fennorix.engine.game;

final class SimpleBatchCompletion implements com.fennorix.engine.actor.Resettable {
	final SimpleBatch owner;
	
	SimpleBatchCompletion(SimpleBatch simpleBatch) {
		owner = simpleBatch;
	}

	@Override
	public final void reset() {
		owner.count--;
	}
}
