/*
 * Sets the game's frame rate from a single byte read by load. bind does nothing, and execute
 * always returns 0.
 */
package com.fennorix.engine.action;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.game.GameFacade;
import java.io.DataInputStream;
import java.io.IOException;

public class SetFpsAction extends AiTerminal implements Executable {
    private byte fps;

    @Override
    public final void bind(Actor context) {
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        // The byte is read as signed, so the stored value lies between -128 and 127.
        this.fps = data.readByte();
    }

    @Override
    public final int execute(Actor context) {
        GameFacade.getInstance().setFps(fps);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
