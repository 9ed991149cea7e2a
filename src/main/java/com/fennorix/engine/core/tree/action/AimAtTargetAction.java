/*
 * An AI terminal that turns the current actor to face a target. bind resolves the target id to an
 * actor once. execute falls back to the player when none was bound and does nothing when the
 * target is the actor itself.
 */
package com.fennorix.engine.core.tree.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;

// AI terminal: turns to face a target (key, or the player); data: short targetId
public class AimAtTargetAction extends AiTerminal {

	private short targetId;

	@Override
	public final void bind(final Actor actor) {
		this.actor = findActor(actor, targetId);
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		targetId = in.readShort();
	}

	@Override
	public final int execute(final Actor current) {
		final Actor target = ChaseTargetAction.targetOf(this.actor, current);
		if (target != null) {
			current.setAnimation(ChaseTargetAction.directionTo(current, target));
		}
		// Turning never ends the rule's actions, so execute returns 0 whether or not a target was
		// found.
		return 0;
	}
}
