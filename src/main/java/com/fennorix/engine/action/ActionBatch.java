/*
 * Spawns effects through the shared particle manager. Depending on mode, it either applies the
 * result to one actor or spawns again for every live particle whose host is in, or outside, the
 * caller's group. load fills the fields from a stream, and bind resolves the optional secondary
 * actor. execute then picks the path, and computeValue is the one place that calls spawnEffect.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.particle.Particle;
import com.fennorix.engine.particle.ParticleManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.game.GameFacade;

public class ActionBatch extends AiTerminal implements Executable {

	private byte mode, valueSource;
	private short indexA, indexB;
	private short targetId, flags;
	private short attributeId;
	private byte op, rule;
	private short secondaryId;
	private Actor secondaryTarget;
	private ParticleManager runner;

	/**
	 * The manager is fetched once here, so the game facade must already hold resource 9 when this
	 * node is built.
	 */
	public ActionBatch() {
		runner = (ParticleManager) GameFacade.getInstance().getResource(9);
	}

	/**
	 * Returns spawnEffect's result, or 0 when valueSource is neither 0 nor 1. With valueSource 0,
	 * indexA and indexB are passed as stored. With 1 they select slots of the context's
	 * customValues: indexA 3 passes customValues[3].
	 */
	private int computeValue(final Actor context, final int x, final int y) {
		int result = 0;
		Actor scriptTarget = null;
		// A targetId of -1 means no script target, so null is passed on.
		if (targetId != -1) {
			scriptTarget = findActor(context, targetId);
		}
		switch (valueSource) {
		case 0:
			result = runner.spawnEffect(indexA, indexB, x, y, context, scriptTarget, testFlag(1), testFlag(4), false);
			break;
		case 1:
			result = runner.spawnEffect(context.customValues[indexA], context.customValues[indexB], x, y, context,
					scriptTarget, testFlag(1), testFlag(4), false);
			break;
		}
		return result;
	}

	/**
	 * Masking to the low 16 bits keeps the test confined to the bits of the stored short, even
	 * when it is negative.
	 */
	private boolean testFlag(final int bit) {
		return (((flags & 65535) | 0) & bit) != 0;
	}

	/**
	 * The secondary actor is resolved from attributeId; a null result makes mode 0 fall back to
	 * the executing actor.
	 */
	@Override
	public final void bind(final Actor actor) {
		secondaryTarget = findActor(actor, attributeId);
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		// Fields are read in a fixed order that must match the stream layout; rule comes after
		// secondaryId.
		mode = in.readByte();
		valueSource = in.readByte();
		indexA = in.readShort();
		indexB = in.readShort();
		targetId = in.readShort();
		flags = in.readShort();
		attributeId = in.readShort();
		op = in.readByte();
		secondaryId = in.readShort();
		rule = in.readByte();
	}

	@Override
	public final int execute(final Actor actor) {
		int power;
		switch (mode) {
		case 0:
			// Mode 0 spawns one effect with Integer.MIN_VALUE for both coordinates instead of a
			// particle position.
			power = computeValue(actor, Integer.MIN_VALUE, Integer.MIN_VALUE);
			// Only when flag bit 2 is set is the spawned value applied, using op, secondaryId and
			// rule.
			if (testFlag(2)) {
				Actor secondaryContext = secondaryTarget;
				if (secondaryContext == null) {
					secondaryContext = actor;
				}
				applyEffect(secondaryContext, op, secondaryId, power, rule);
			}
			break;
		default:
			// Modes 1 and 2 act on live particles only; any other nonzero mode walks the list but
			// changes nothing.
			final ArrayList<Particle> particles = (ArrayList<Particle>) runner.getParticles();
			for (final Iterator<Particle> iter = particles.iterator(); iter.hasNext();) {
				final Particle particle = iter.next();
				if (particle.isAlive()) {
					final Actor target = particle.getHost();
					switch (mode) {
					case 1:
						if (actor.isSameGroup(target)) {
							// The particle is reset before a new effect is spawned at its
							// position, with its host as context.
							particle.reset(false);
							computeValue(target, particle.getX(), particle.getY());
						}
						break;
					case 2:
						if (!actor.isSameGroup(target)) {
							particle.reset(false);
							computeValue(target, particle.getX(), particle.getY());
						}
						break;
					}
				}
			}
			break;
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
