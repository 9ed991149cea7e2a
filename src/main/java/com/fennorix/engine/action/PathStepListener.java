/*
 * Charges the path's cost from the first actor and adds the path's values to the second actor's
 * properties, once per run of MoveAlongPath.
 */
package com.fennorix.engine.action;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.PairProcessor;

final class PathStepListener implements PairProcessor {
	final MoveAlongPath owner;
	PathStepListener(MoveAlongPath owner) {
		this.owner = owner;
	}
	@Override
	public final void process(final Actor context, final Actor a) {
		if (owner.path != null) {
			int inc = -1;
			// Only the first callback after execute charges; later ones see remaining 0, keep inc
			// at -1 and change nothing.
			if (owner.remaining > 0) {
				owner.remaining--;
				inc = context.propertyValues[2] - owner.path.getLastShort();
				// Property 2 of 100 and a cost of 30 leave 70.
				if (inc >= 0) {
					context.applyProperty(2, inc, false);
				}
			}
			if (inc != -1) {
				final int[] v = owner.path.getValues();
				// The values are added index by index, so the array must not be longer than the
				// actor's properties.
				for (int j = 0; j < v.length; j++) {
					a.applyProperty(j, a.propertyValues[j] + v[j], false);
				}
			}
		}
	}
}
