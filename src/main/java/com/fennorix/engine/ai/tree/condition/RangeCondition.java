/*
 * Looks up a tile on the actor's map at coordinates held in two of its custom values, and compares
 * the result with a one-byte constant through DigitMath.compare.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class RangeCondition extends AiCondition {
    private byte mode;
    private byte op;
    private byte value;
    private short actorId;
    private short propA;
    private short propB;

    @Override
    public final void bind(Actor target) {
        actor = findActor(target, actorId);
    }

    @Override
    public final void load(DataInputStream dis) throws IOException {
        // The stream holds a short actor key, two short custom-value indexes, and then the mode,
        // operator and value bytes.
        actorId = dis.readShort();
        propA = dis.readShort();
        propB = dis.readShort();
        mode = dis.readByte();
        op = dis.readByte();
        value = dis.readByte();
    }

    @Override
    public final boolean check(Actor target) {
        Actor t = (actor != null ? actor : target);
        // Mode 0 passes 2 as getTile's first argument, and any other mode passes 4.
        int distance = t.getMap().getTile(mode == 0 ? (byte) 2
                : (byte) 4, t.customValues[propA], t.customValues[propB]);
        return DigitMath.compare(distance, op, value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
