/*
 * Tests whether the current touch event lies on an actor, and matches that outcome against an
 * expected boolean.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.framework.gui.Event;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;
import com.fennorix.engine.game.GameFacade;

import java.io.DataInputStream;
import java.io.IOException;

public class MouseCondition extends AiCondition {
	private short actorId;
	private boolean expected;

	@Override
	public final void bind(Actor target) {
		actor = findActor(target, actorId);
	}

	@Override
	public final void load(DataInputStream dis) throws IOException {
		actorId = dis.readShort();
		expected = dis.readBoolean();
	}

	@Override
	public final boolean check(Actor target) {
		Actor actor2 = actor != null ? actor : target;
		Event event = GameFacade.getInstance().getTouchEvent();
		// No event, or an event whose mouse type is not 0, fails whatever expected is. So expected
		// false means a type-0 event outside the actor.
		if (event == null) return false;

		return (event.getMouseType() == 0) ? expected == actor2
				.containsPoint(event) : false;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
