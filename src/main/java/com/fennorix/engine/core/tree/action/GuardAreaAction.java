package com.fennorix.engine.core.tree.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;

// AI terminal: keeps the actor inside an area of the map; outside it, steps back towards its centre and
// ends the rule's actions (returns 1); data: short x, short y, short width, short height
public class GuardAreaAction extends AiTerminal {

	private short x, y, width, height;

	@Override
	public final void bind(final Actor actor) {
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		x = in.readShort();
		y = in.readShort();
		width = in.readShort();
		height = in.readShort();
	}

	@Override
	public final int execute(final Actor current) {
		if (current.isInsideRect(x, y, width, height)) {
			return 0;
		}
		final int dx = x + (width >> 1) - current.getX();
		final int dy = y + (height >> 1) - current.getY();
		byte dir;
		if (Math.abs(dx) >= Math.abs(dy)) {
			dir = dx < 0 ? (byte) 2 : (byte) 3;
		} else {
			dir = dy < 0 ? (byte) 0 : (byte) 1;
		}
		ChaseTargetAction.step(current, dir);
		return 1;
	}
}
