/*
 * Computes a value from a secondary actor, passes it through DigitMath with a rounding code and
 * seed, and applies it as an effect to a primary actor. bind resolves both actors once. At
 * execute, either one falls back to the executing actor when it was not resolved.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;

public class ApplyEffectRandom extends AiTerminal {

	private short primaryId, minValue, secondaryId;
	private byte mode, rounding, secondaryMode, rule;
	private Actor primaryTarget;
	private Actor secondaryTarget;
	private short secondaryIndex;
	private int seed;

	@Override
	public final void bind(final Actor actor) {
		primaryTarget = findActor(actor, primaryId);
		secondaryTarget = findActor(actor, secondaryId);
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		// Read order must match the stream: primaryId, mode, minValue, rule, then the secondary
		// fields, rounding and seed.
		primaryId = in.readShort();
		mode = in.readByte();
		minValue = in.readShort();
		rule = in.readByte();
		secondaryId = in.readShort();
		secondaryMode = in.readByte();
		secondaryIndex = in.readShort();
		rounding = in.readByte();
		seed = in.readInt();
	}

	@Override
	public final int execute(final Actor current) {
		Actor target = primaryTarget;
		if (target == null) {
			target = current;
		}
		Actor secondaryContext = secondaryTarget;
		if (secondaryContext == null) {
			secondaryContext = current;
		}
		int value = resolveValue(secondaryContext, secondaryMode, secondaryIndex);
		value = DigitMath.calculate(value, rounding, seed);
		// Modes 3 and 4 are applied with a null target, so the primary actor is ignored for them.
		if (mode == 3 || mode == 4) {
			applyEffect(null, mode, minValue, value, rule);
		} else {
			applyEffect(target, mode, minValue, value, rule);
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
