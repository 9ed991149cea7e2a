/*
 * Checks whether an actor's layer index equals a stored short, and returns true when that match
 * agrees with the expected flag. bind resolves targetId; check uses the context actor if none was
 * found.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;
import java.io.DataInputStream;
import java.io.IOException;

public class ComparisonCondition extends AiCondition {
    private short targetId;
    private short expectedValue;
    private boolean expected;

    @Override
    public final void bind(Actor context) {
        this.actor = findActor(context, this.targetId);
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.targetId = data.readShort();
        this.expectedValue = data.readShort();
        this.expected = data.readBoolean();
    }

    @Override
    public final boolean check(Actor context) {
        Actor target = (this.actor != null) ? this.actor : context;
        int value = target.getLayerIndex();
        // expected false inverts the test: layer 3 against expectedValue 5 then yields true.
        return (value == this.expectedValue) == this.expected;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
