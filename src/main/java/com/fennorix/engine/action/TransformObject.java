/*
 * Takes a sprite from the actor's stage and places it on a tile read from its own custom values.
 * It marks or clears the sprite's collision state in the actor's collision map. Then it changes
 * one custom value of the sprite by the same add, set and random rules as AdjustAttribute.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.actor.Actor;

public class TransformObject extends AiTerminal implements Executable {

	private short targetId, attribute;
	private byte operation;
	private int value, maxValue;
	private boolean checkCollision;
	private short xIndex, yIndex;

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
		checkCollision = in.readBoolean();
		xIndex = in.readShort();
		yIndex = in.readShort();
	}

	@Override
	public final int execute(final Actor actor1) {
		Actor actor = actor1;
		if (this.actor != null) {
			actor = this.actor;
		}
		final Actor dump = actor.getStage().acquireSprite(actor);
		// When the stage returns no sprite, nothing changes.
		if (dump != null) {
			int result;
			final CollisionMap map = actor.getMap();
			// Coordinates come from the acquired sprite, not the actor, and are cut to short.
			final short x = (short) dump.customValues[xIndex];
			final short y = (short) dump.customValues[yIndex];
			dump.setTilePos(x, y);
			// With collision on, flag 16 is set and the map cell gets 0 or 1 by type when flag 1
			// is set, and 2 otherwise. With it off, only flag 16 is cleared and the map is left as
			// it was.
			if (checkCollision) {
				dump.addFlags(16);
				if (dump.hasFlag(1)) {
					map.setValueAt(x, y, dump.getType() == 0 ? (byte) 0 : (byte) 1);
				} else {
					map.setValueAt(x, y, (byte) 2);
				}
			} else {
				dump.clearFlags(16);
			}
			// Operation codes outside 0 to 5 leave the attribute as it is; the random codes pick
			// from value to maxValue inclusive.
			switch (operation) {
			case 0: // add
				dump.customValues[attribute] += value;
				break;
			case 1: // set
				result = value;
				dump.customValues[attribute] = result;
				break;
			case 2: // set random
				result = (int) (Math.random() * (maxValue - (value - 1)) + value);
				dump.customValues[attribute] = result;
				break;
			case 3: //Add random
				result = (int) (Math.random() * (maxValue - (value - 1)) + value);
				dump.customValues[attribute] += result;
				break;
			case 4: // minus off
				dump.customValues[attribute] -= value;
				break;
			case 5: //Minus random off
				result = (int) (Math.random() * (maxValue - (value - 1)) + value);
				dump.customValues[attribute] -= result;
				break;
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
