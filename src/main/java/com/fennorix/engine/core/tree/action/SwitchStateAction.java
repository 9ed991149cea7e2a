package com.fennorix.engine.core.tree.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;

// AI terminal: switches the actor to another state (action layer), given or taken from a custom value;
// data: boolean fromCustom, short state
public class SwitchStateAction extends AiTerminal {

	private boolean fromCustom;
	private short state;

	@Override
	public final void bind(final Actor actor) {
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		fromCustom = in.readBoolean();
		state = in.readShort();
	}

	@Override
	public final int execute(final Actor current) {
		if (fromCustom) {
			current.setLayerIndex((short) current.customValues[state]);
		} else {
			current.setLayerIndex(state);
		}
		return 0;
	}
}
