/*
 * Tests a value against a mask with DigitMath.testBit and returns true when the result matches the
 * expected flag. useArray picks whether the value is a stored constant or an entry of the actor's
 * customValues. bind resolves targetId, and check falls back to the context actor.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;
import java.io.DataInputStream;
import java.io.IOException;

public class RangeCondition2 extends AiCondition {
    private short targetId;
    private boolean useArray;
    private short arrayIndex;
    private short constant;
    private short mask;
    private boolean expected;

    @Override
    public final void bind(Actor context) {
        this.actor = findActor(context, this.targetId);
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        // useArray comes first in the stream, before targetId.
        this.useArray = data.readBoolean();
        this.targetId = data.readShort();
        this.arrayIndex = data.readShort();
        this.constant = data.readShort();
        this.mask = data.readShort();
        this.expected = data.readBoolean();
    }

    @Override
    public final boolean check(Actor context) {
        Actor target = (this.actor != null) ? this.actor : context;
        // With useArray false, the actor's array is never read and the constant is tested even
        // when no actor was bound.
        int value = (this.useArray) ? target.customValues[this.arrayIndex] : this.constant;
        return DigitMath.testBit(value, this.mask) == this.expected;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
