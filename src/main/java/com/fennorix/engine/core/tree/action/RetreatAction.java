package com.fennorix.engine.core.tree.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;

// AI terminal: steps away from a target (key, or the player) while it is nearer than range; data: short targetId, short range
public class RetreatAction extends AiTerminal {

	private short targetId, range;

	@Override
	public final void bind(final Actor actor) {
		this.actor = findActor(actor, targetId);
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		targetId = in.readShort();
		range = in.readShort();
	}

	@Override
	public final int execute(final Actor current) {
		final Actor target = ChaseTargetAction.targetOf(this.actor, current);
		if (target == null) {
			return 0;
		}
		if (Math.abs(target.getX() - current.getX()) + Math.abs(target.getY() - current.getY()) >= range) {
			return 0;
		}
		ChaseTargetAction.step(current, ChaseTargetAction.directionTo(target, current));
		return 0;
	}
}
