/*
 * Combines two resolved values with an arithmetic operator code through DigitMath.calculate, then
 * compares the result with a third value. The third value is either resolved like the first two or
 * taken as a constant from the stream. Each of the three sides has its own actor key, resolved at
 * bind time, and falls back to the target.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class ActorTripleCondition extends AiCondition {
    private byte firstType;
    private short firstActorId;
    private short firstIndex;
    private byte op;
    private byte secondType;
    private short secondActorId;
    private short secondIndex;
    private byte cmp;
    private byte thirdType;
    private short thirdActorId;
    private short thirdIndex;
    private boolean useThird;
    private int constant;
    private Actor firstActor;
    private Actor secondActor;
    private Actor thirdActor;

    @Override
    public final void bind(Actor target) {
        firstActor = findActor(target, firstActorId);
        secondActor = findActor(target, secondActorId);
        thirdActor = findActor(target, thirdActorId);
    }

    @Override
    public final void load(DataInputStream dis) throws IOException {
        // The record is always 22 bytes. The third side's key, sort and index, and the int
        // constant, are read whether or not useThird is set, so all of them must be present in the
        // file.
        firstActorId = dis.readShort();
        firstType = dis.readByte();
        firstIndex = dis.readShort();
        op = dis.readByte();
        secondActorId = dis.readShort();
        secondType = dis.readByte();
        secondIndex = dis.readShort();
        cmp = dis.readByte();
        thirdActorId = dis.readShort();
        thirdType = dis.readByte();
        thirdIndex = dis.readShort();
        useThird = dis.readBoolean();
        constant = dis.readInt();
    }

    @Override
    public final boolean check(Actor target) {
        Actor t1 = (firstActor != null ? firstActor : target);
        Actor t2 = (secondActor != null ? secondActor : target);
        Actor t3 = (thirdActor != null ? thirdActor : target);
        int v0 = this.resolveValue(t1, firstType, firstIndex);
        int v1 = this.resolveValue(t2, secondType, secondIndex);
        // When useThird is false, the third actor is ignored even if it was bound.
        int v2 = useThird ? this.resolveValue(t3, thirdType, thirdIndex) : constant;
        int step1 = DigitMath.calculate(v0, op, v1);
        return DigitMath.compare(step1, cmp, v2);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
