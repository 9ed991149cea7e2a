/*
 * Passes a stored flag index, value and expected flag to ByteConverter.checkFlag and returns its
 * answer. No actor is involved, so bind does nothing and context is ignored.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;
import com.fennorix.engine.util.ByteConverter;
import java.io.DataInputStream;
import java.io.IOException;

public class FlagCondition extends AiCondition {
    private byte flagIndex;
    private byte value;
    private boolean expected;

    @Override
    public final void bind(Actor context) {
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        // In the stream, the value byte comes before the flag index.
        this.value = data.readByte();
        this.flagIndex = data.readByte();
        this.expected = data.readBoolean();
    }

    @Override
    public final boolean check(Actor context) {
        return ByteConverter.checkFlag(this.flagIndex, this.value, this.expected);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
