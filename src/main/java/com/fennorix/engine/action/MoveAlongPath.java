/*
 * Starts an actor's action of the given mode with a strength scaled from one of its custom values.
 * It also picks an optional path record whose cost and bonuses PathStepListener applies when the
 * action reports back. execute stores the path and resets remaining to 1 before handing the
 * listener to performAction, so the listener charges at most once per run.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.ui.data.DataRecord;
import com.fennorix.engine.ui.data.GameData;
import com.fennorix.engine.ui.data.ObjectInfo;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.PairProcessor;
import com.fennorix.engine.game.GameFacade;

public class MoveAlongPath extends AiTerminal implements Executable {

	private byte mode;
	private short valueIndex;
	private byte indexMode;
	private short pathIndex;
	/**
	 * Package-visible so the listener can read the chosen path and the one-shot counter.
	 */
	ObjectInfo path;
	byte remaining;
	private PairProcessor listener;

	public MoveAlongPath() {
		listener = new PathStepListener(this);
	}

	@Override
	public final void bind(final Actor actor) {
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		mode = in.readByte();
		valueIndex = in.readShort();
		indexMode = in.readByte();
		pathIndex = in.readShort();
	}

	@Override
	public final int execute(final Actor actor) {
		remaining = 1;
		final GameData data = (GameData) GameFacade.getInstance().getResource(4);
		final DataRecord[] paths = data.getRecords4();
		ObjectInfo path0 = null;
		if (indexMode == 0) {
			// In this mode pathIndex is 1-based, and 0 means no path.
			if (pathIndex != 0) {
				path0 = (ObjectInfo) paths[pathIndex - 1];
			}
		} else {
			// Here a custom value holds a 0-based index, and any value outside the array leaves no
			// path.
			final int i = actor.customValues[pathIndex];
			if (i >= 0 && i < paths.length) {
				path0 = (ObjectInfo) paths[i];
			}
		}
		if (path0 != null) {
			// A path whose cost exceeds the actor's property 2 is dropped.
			if (actor.propertyValues[2] < path0.getLastShort()) {
				path0 = null;
			}
		}
		path = path0;
		final int value = actor.customValues[valueIndex];
		int rate = 0;
		// Modes other than 0 and 1 leave the rate at 0.
		switch (mode) {
		case 0:
			rate = actor.propertyValues[5];
			break;
		case 1:
			rate = actor.propertyValues[7];
			break;
		}
		// Percent scaling: rate 40 and value 150 give 60, which is then passed through
		// getVariance.
		final int offset = actor.getVariance((rate * value) / 100);
		actor.performAction(mode, offset, listener);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
