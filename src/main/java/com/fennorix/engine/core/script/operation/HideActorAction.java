/*
 * A script operation that reads a sprite id and, on each step, has the running actor's stage
 * destroy that sprite, then returns 0 so the script continues.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Hides an actor.
 */
public class HideActorAction extends Operation {

    private short spriteId;

    @Override
    public final byte runStep(ScriptContext context) {
        ((Actor) context).getStage().destroySprite(spriteId);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        spriteId = input.readShort();
    }
}
