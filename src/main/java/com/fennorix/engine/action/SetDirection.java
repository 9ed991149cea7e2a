/*
 * Changes the executing actor's stance to a fixed direction, a random one, the opposite or its
 * facing, and then advances its movement.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.util.Converter;

public class SetDirection extends AiTerminal implements Executable {

	private byte direction;

	@Override
	public final void bind(final Actor actor) {
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		direction = in.readByte();
	}

	@Override
	public final int execute(final Actor current) {
		int value = 0;
		// The step size is reset from state value 15 before the stance changes.
		current.setStepSize(current.stateValues[15]);
		// Code 5 and codes above 7 keep the current stance but still move.
		switch (direction) {
		case 0:
		case 1:
		case 2:
		case 3:
			current.setStance(direction);
			break;
		case 4: // SET_RANDOM
			// Math.random() * 4 truncates to 0 to 3, the same range as the fixed codes.
			value = (int) (Math.random() * 4);
			current.setStance((byte) value);
			break;
		case 6: // SET_REVERSE
			value = (byte) current.getStance();
			value = Converter.opposite((byte) value);
			current.setStance((byte) value);
			break;
		case 7: // SET_FACE
			current.setStance((byte) current.getFacing());
			break;
		}
		current.advanceMovement();
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
