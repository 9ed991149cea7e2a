package com.fennorix.engine.core.tree.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;

// AI terminal: walks on where it faces, turning to a random direction by chance (percent) or when blocked; data: byte chance
public class WanderAction extends AiTerminal {

	private byte chance;

	@Override
	public final void bind(final Actor actor) {
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		chance = in.readByte();
	}

	@Override
	public final int execute(final Actor current) {
		byte dir = (byte) current.getFacing();
		if (Math.random() * 100 < chance) {
			dir = (byte) (Math.random() * 4);
		}
		if (!ChaseTargetAction.step(current, dir)) {
			current.setAnimation((byte) 4);
		}
		return 0;
	}
}
