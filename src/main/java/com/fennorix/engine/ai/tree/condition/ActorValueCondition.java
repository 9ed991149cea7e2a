/*
 * Compares one of an actor's sort-0 stats, chosen by a slot byte, with a short constant through
 * DigitMath.compare.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class ActorValueCondition extends AiCondition {
    private byte slot;
    private byte op;
    private short value;
    private short actorId;

    @Override
    public final void bind(Actor target) {
        actor = findActor(target, actorId);
    }

    @Override
    public final void load(DataInputStream dis) throws IOException {
        // The stream holds a short actor key, a slot byte, an operator byte and a short value.
        actorId = dis.readShort();
        slot = dis.readByte();
        op = dis.readByte();
        value = dis.readShort();
    }

    @Override
    public final boolean check(Actor target) {
        // The bound actor is used when bind found one; otherwise the checked target is used.
        return DigitMath.compare(((actor != null ? actor : target)).getStatValue(0, slot),
                op, value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
