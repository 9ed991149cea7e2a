/*
 * Reads one base stat of an actor, changes it by the same add, set and random rules used for
 * custom values, and writes it back through setBaseInfo.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;

public class AdjustBaseInfo extends AiTerminal implements Executable {

	private short targetId, amount;
	private byte index, operation;
	private short maxValue;

	@Override
	public final void bind(final Actor actor) {
		this.actor = findActor(actor, targetId);
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		targetId = in.readShort();
		index = in.readByte();
		operation = in.readByte();
		amount = in.readShort();
		maxValue = in.readShort();
	}

	@Override
	public final int execute(final Actor actor1) {
		Actor actor = actor1;
		if (this.actor != null) {
			actor = this.actor;
		}
		// The current value is read first so the add and subtract modes start from it; an unknown
		// operation writes it back unchanged.
		int result = actor.getStatValue(0, index);
		switch (operation) {
		case 0: // add
			result += amount;
			break;
		case 1: // set
			result = amount;
			break;
		case 2: // set random
			// amount and maxValue are shorts, but the arithmetic is done in int: amount 2 and
			// maxValue 4 give 2, 3 or 4.
			result = (int) (Math.random() * (maxValue - (amount - 1)) + amount);
			break;
		case 3: //Add random
			result += (int) (Math.random() * (maxValue - (amount - 1)) + amount);
			break;
		case 4: // minus off
			result -= amount;
			break;
		case 5: //Minus random off
			result -= (int) (Math.random() * (maxValue - (amount - 1)) + amount);
			break;
		}
		// The cast to short wraps values out of range, so 32767 plus 1 is stored as -32768.
		actor.setBaseInfo(index, (short) result);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
