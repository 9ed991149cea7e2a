/*
 * Script condition that holds when a given sprite of the actor's stage faces the stored direction.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An actor faces the given direction.
 */
public class DirectionCondition extends Condition {

    private short spriteId;
    private byte direction;

    @Override
    public final boolean check(ScriptContext context) {
        // Plain equality with the byte read; the context must be an Actor.
        return ((Actor) context).getStage().getSpriteAt(spriteId).getFacing() == direction;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        spriteId = input.readShort();
        direction = input.readByte();
    }
}
