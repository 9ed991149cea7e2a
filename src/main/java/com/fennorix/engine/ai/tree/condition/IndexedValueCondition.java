/*
 * Compares one of an actor's stats, read through getStat, with a stored int using
 * DigitMath.compare and the op byte. bind resolves targetId, and check reads the context actor's
 * stat when that lookup returned null.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;
import java.io.DataInputStream;
import java.io.IOException;

public class IndexedValueCondition extends AiCondition {
    private short targetId;
    private byte index;
    private byte op;
    private int expected;

    @Override
    public final void bind(Actor context) {
        this.actor = findActor(context, this.targetId);
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        // Stream order is the target id, a signed byte index, the op byte, then a four-byte
        // expected value.
        this.targetId = data.readShort();
        this.index = data.readByte();
        this.op = data.readByte();
        this.expected = data.readInt();
    }

    @Override
    public final boolean check(Actor context) {
        Actor target = (this.actor != null) ? this.actor : context;
        int value = target.getStat(this.index);
        return DigitMath.compare(value, this.op, this.expected);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
