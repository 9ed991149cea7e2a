/*
 * Raises an inventory actor's property 14 by a percentage taken from one of its custom values. It
 * then runs the level-up check and adds flag 2048 when that check returns anything but -1.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.Inventory;

public class AddAttribute extends AiTerminal implements Executable {

	private Inventory mob;

	private short targetId, attribute;

	@Override
	public final void bind(final Actor actor) {
		mob = (Inventory) findActor(actor, targetId);
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		targetId = in.readShort();
		attribute = in.readShort();
	}

	@Override
	public final int execute(final Actor context) {
		Inventory baseMob = mob;
		// Without a bound target, the executing actor is used and must itself be an Inventory for
		// the cast.
		if (baseMob == null) {
			baseMob = (Inventory) context;
		}
		if (baseMob != null) {
			// Multiplying before dividing keeps the percentage exact until the final truncation:
			// 50 * 200 / 100 adds 100, and 33 * 10 / 100 adds 3.
			baseMob.propertyValues[14] += (baseMob.customValues[attribute] * context.propertyValues[14]) / 100;
			if (baseMob.processLevelUps() != -1) {
				baseMob.addFlags(2048);
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
