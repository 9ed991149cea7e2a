/*
 * A script operation that reads three bytes: axis, amplitude and frames. On each step it passes
 * them to the running actor's stage as an effect and returns 0, so the script goes on while the
 * screen shakes.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Shakes the screen (0 across, 1 up and down) for some frames, without waiting.
 */
public class ShakeScreenAction extends Operation {

    private byte axis;
    private byte amplitude;
    private byte frames;

    @Override
    public final byte runStep(ScriptContext context) {
        ((Actor) context).getStage().setEffect(axis, amplitude, frames);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        axis = input.readByte();
        amplitude = input.readByte();
        frames = input.readByte();
    }
}
