/*
 * Listener given to every route ActionBatch starts; each run() lowers the owner's remaining count
 * by one.
 */
package com.fennorix.engine.game;

final class ActionBatchCompletion implements com.fennorix.engine.actor.PatrolListener {
	final ActionBatch owner;
	
	ActionBatchCompletion(ActionBatch actionBatch) {
		owner = actionBatch;
	}

	@Override
	public final void run() {
		owner.remaining--;
	}
}
