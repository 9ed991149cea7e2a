/*
 * Script condition that holds while a given sprite of the acting actor's stage lies inside a
 * stored rectangle.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An actor stands inside a rectangle of the map (left, top, width, height).
 */
public class ActorPositionCondition extends Condition {

    private short spriteId;
    private short left;
    private short top;
    private short width;
    private short height;

    @Override
    public final boolean check(ScriptContext context) {
        // The context must be an Actor or the cast throws; the rectangle test itself is left to
        // the sprite's isInsideRect.
        return ((Actor) context).getStage().getSpriteAt(spriteId).isInsideRect(left, top, width, height);
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        spriteId = input.readShort();
        left = input.readShort();
        top = input.readShort();
        width = input.readShort();
        height = input.readShort();
    }
}
