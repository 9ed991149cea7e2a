/*
 * Compares two values with an operator code through DigitMath.compare. Each value is read by
 * resolveValue from its own actor, using its own sort and index.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class ActorPairCondition extends AiCondition {
    private byte firstType;
    private short firstActorId;
    private short firstIndex;
    private byte op;
    private byte secondType;
    private short secondActorId;
    private short secondIndex;
    private Actor firstActor;
    private Actor secondActor;

    @Override
    public final void bind(Actor target) {
        firstActor = findActor(target, firstActorId);
        secondActor = findActor(target, secondActorId);
    }

    @Override
    public final void load(DataInputStream dis) throws IOException {
        // The stream holds the actor key, sort byte and index for the first value, then the
        // operator byte, then the same three for the second value; this order differs from the
        // field order.
        firstActorId = dis.readShort();
        firstType = dis.readByte();
        firstIndex = dis.readShort();
        op = dis.readByte();
        secondActorId = dis.readShort();
        secondType = dis.readByte();
        secondIndex = dis.readShort();
    }

    @Override
    public final boolean check(Actor target) {
        // Each side falls back to the target on its own, so one side can read a linked actor while
        // the other reads the target.
        Actor t1 = (firstActor != null ? firstActor : target);
        Actor t2 = (secondActor != null ? secondActor : target);
        int value1 = this.resolveValue(t1, firstType, firstIndex);
        int value2 = this.resolveValue(t2, secondType, secondIndex);
        return DigitMath.compare(value1, op, value2);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
