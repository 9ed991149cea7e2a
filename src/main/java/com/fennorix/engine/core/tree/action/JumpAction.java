package com.fennorix.engine.core.tree.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;

// AI terminal: starts a jump with the given speed when the actor stands on the ground (move state 5 or 6);
// the scene's gravity (TimedMove.update) carries it on; data: short speed
public class JumpAction extends AiTerminal {

	private short speed;

	@Override
	public final void bind(final Actor actor) {
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		speed = in.readShort();
	}

	@Override
	public final int execute(final Actor current) {
		final byte state = current.getState();
		// Outside states 5 and 6 nothing happens, so an actor already jumping cannot jump again.
		if (state == 5 || state == 6) {
			current.jump(speed);
		}
		// Returns 0 whether or not the jump started.
		return 0;
	}
}
