/*
 * Starts or stops a sound at an offset from the bound or executing actor, with a factor read from
 * its custom values.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.game.GameFacade;

public class PlayEffect extends AiTerminal implements Executable {

	private short targetId, paletteIndex, offsetX, offsetY;
	private byte effectType;

	@Override
	public final void bind(final Actor actor) {
		this.actor = findActor(actor, targetId);
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		targetId = in.readShort();
		paletteIndex = in.readShort();
		offsetX = in.readShort();
		offsetY = in.readShort();
		effectType = in.readByte();
	}

	@Override
	public final int execute(final Actor actor1) {
		Actor actor = actor1;
		if (this.actor != null) {
			actor = this.actor;
		}
		final int x = actor.getX() + offsetX;
		final int y = actor.getY() + offsetY;
		// The custom value is divided by 100, so 150 becomes 1.5f.
		final float sp = actor.customValues[paletteIndex] / 100f;
		// Effect types other than 0 and 1 do nothing.
		switch (effectType) {
		case 0:
			GameFacade.getInstance().playSound(x, y, sp);
			break;
		case 1:
			GameFacade.getInstance().stopSound(x, y, sp);
			break;
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
