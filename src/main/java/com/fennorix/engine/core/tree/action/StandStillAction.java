package com.fennorix.engine.core.tree.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;

// AI terminal: stops the actor's walking and, unless -1, shows the given state (action layer); data: short state
public class StandStillAction extends AiTerminal {

	private short state;

	@Override
	public final void bind(final Actor actor) {
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		state = in.readShort();
	}

	@Override
	public final int execute(final Actor current) {
		current.setStepSize((short) 0);
		if (state != -1) {
			current.setLayerIndex(state);
		}
		return 0;
	}
}
