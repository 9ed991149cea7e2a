package com.fennorix.engine.core.tree.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.sprite2.SpriteManager;

// AI terminal: steps towards a target (key, or the player) until within range; data: short targetId, short range
public class ChaseTargetAction extends AiTerminal {

	private short targetId, range;

	// direction 0 up, 1 down, 2 left, 3 right from one actor to another, along the longer axis
	static byte directionTo(final Actor from, final Actor to) {
		final int dx = to.getX() - from.getX();
		final int dy = to.getY() - from.getY();
		if (Math.abs(dx) >= Math.abs(dy)) {
			return dx < 0 ? (byte) 2 : (byte) 3;
		}
		return dy < 0 ? (byte) 0 : (byte) 1;
	}

	// the bound target, or the player; null when there is none or it is the actor itself
	static Actor targetOf(final Actor bound, final Actor current) {
		final Actor target = bound != null ? bound : SpriteManager.getBaseSprite();
		return target == current ? null : target;
	}

	// walks one step in the direction, facing it
	static boolean step(final Actor current, final byte dir) {
		current.setStepSize(current.stateValues[15]);
		current.setAnimation(dir);
		current.setStance(dir);
		return current.advanceMovement();
	}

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
		final Actor target = targetOf(this.actor, current);
		if (target == null) {
			return 0;
		}
		if (Math.abs(target.getX() - current.getX()) + Math.abs(target.getY() - current.getY()) <= range) {
			return 0;
		}
		step(current, directionTo(current, target));
		return 0;
	}
}
