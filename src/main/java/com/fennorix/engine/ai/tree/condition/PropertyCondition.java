/*
 * Compares one custom value of an actor, chosen by index, with an int constant through
 * DigitMath.compare.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class PropertyCondition extends AiCondition {
    private short propIndex;
    private byte op;
    private int value;
    private short actorId;

    @Override
    public final void bind(Actor target) {
        actor = findActor(target, actorId);
    }

    @Override
    public final void load(DataInputStream dis) throws IOException {
        // The stream holds a short actor key, a short index, an operator byte and an int value,
        // nine bytes in all.
        actorId = dis.readShort();
        propIndex = dis.readShort();
        op = dis.readByte();
        value = dis.readInt();
    }

    @Override
    public final boolean check(Actor target) {
        // The index is used as given, so it must lie within the chosen actor's customValues array.
        return DigitMath
                .compare(actor != null ? actor.customValues[propIndex]
                        : target.customValues[propIndex], op, value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
