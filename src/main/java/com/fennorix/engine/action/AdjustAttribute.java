/*
 * Changes one custom value of the bound or executing actor by adding, setting or subtracting a
 * fixed or random amount.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;

public class AdjustAttribute extends AiTerminal implements Executable {

	private short targetId, attribute;
	private byte operation;
	private int value, maxValue;

	/**
	 * Stores the resolved actor in the inherited field; when it is null, execute works on the
	 * actor passed in.
	 */
	@Override
	public final void bind(final Actor actor) {
		this.actor = findActor(actor, targetId);
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		targetId = in.readShort();
		attribute = in.readShort();
		operation = in.readByte();
		value = in.readInt();
		maxValue = in.readInt();
	}

	@Override
	public final int execute(final Actor actor1) {
		Actor actor = actor1;
		if (this.actor != null) {
			actor = this.actor;
		}
		int result;
		// Operation codes other than 0 to 5 leave the value untouched.
		switch (operation) {
		case 0: // add
			actor.customValues[attribute] += value;
			break;
		case 1: // set
			result = value;
			actor.customValues[attribute] = result;
			break;
		case 2: // set random
			// Gives a whole number from value to maxValue inclusive when maxValue >= value. With 3
			// and 5 the width is 3, so Math.random() * 3 + 3 lies in [3, 6) and truncates to 3, 4
			// or 5.
			result = (int) (Math.random() * (maxValue - (value - 1)) + value);
			actor.customValues[attribute] = result;
			break;
		case 3: //Add random
			result = (int) (Math.random() * (maxValue - (value - 1)) + value);
			actor.customValues[attribute] += result;
			break;
		case 4: // minus off
			actor.customValues[attribute] -= value;
			break;
		case 5: //Minus random off
			result = (int) (Math.random() * (maxValue - (value - 1)) + value);
			actor.customValues[attribute] -= result;
			break;
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
