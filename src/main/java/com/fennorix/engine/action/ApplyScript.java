/*
 * Tells the shared particle manager to stop what it runs for the bound actor, or for the executing
 * actor when none was bound.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.particle.ParticleManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.game.GameFacade;

public class ApplyScript extends AiTerminal implements Executable {

	private short targetId;
	private ParticleManager runner;

	/**
	 * The manager is taken from the facade at construction, so resource 9 must already exist then.
	 */
	public ApplyScript() {
		runner = (ParticleManager) GameFacade.getInstance().getResource(9);
	}

	@Override
	public final void bind(final Actor actor) {
		this.actor = findActor(actor, targetId);
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		targetId = in.readShort();
	}

	@Override
	public final int execute(final Actor actor1) {
		Actor actor = actor1;
		if (this.actor != null) {
			actor = this.actor;
		}
		runner.stopFor(actor);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
