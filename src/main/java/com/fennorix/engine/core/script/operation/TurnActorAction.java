/*
 * A script operation that reads a sprite id and a direction byte. On each step it finds that
 * sprite on the running actor's stage, sets its animation to the direction and returns 0.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Turns an actor (0-3, 4 random, 6 about).
 */
public class TurnActorAction extends Operation {

    private short spriteId;
    private byte direction;

    @Override
    public final byte runStep(ScriptContext context) {
        ((Actor) context).getStage().getSpriteAt(spriteId).setAnimation(direction);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        spriteId = input.readShort();
        direction = input.readByte();
    }
}
