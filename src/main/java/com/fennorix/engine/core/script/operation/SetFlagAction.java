/*
 * A script operation that reads a sprite id, a bit number and an on flag. On each step it finds
 * that sprite on the running actor's stage and sets or clears the one flag bit.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Sets or clears a flag bit of an actor.
 */
public class SetFlagAction extends Operation {

    private short spriteId;
    private byte bit;
    private boolean on;

    @Override
    public final byte runStep(ScriptContext context) {
        Actor actor = ((Actor) context).getStage().getSpriteAt(spriteId);
        if (on) {
            // The mask is 1 shifted left by bit: bit 3 gives 8.
            actor.addFlags(1 << bit);
        } else {
            actor.clearFlags(1 << bit);
        }
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        spriteId = input.readShort();
        bit = input.readByte();
        on = input.readBoolean();
    }
}
