/*
 * Sets the context actor's layer index and then its animation, from a short and a byte read by
 * load.
 */
package com.fennorix.engine.action;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiTerminal;
import java.io.DataInputStream;
import java.io.IOException;

public class SetTwoValuesAction extends AiTerminal implements Executable {
    private byte mode;
    private short value;

    @Override
    public final void bind(Actor context) {
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        // The short comes first in the stream and the byte second, the reverse of the field
        // declaration order.
        this.value = data.readShort();
        this.mode = data.readByte();
    }

    @Override
    public final int execute(Actor context) {
        // No actor is bound by id, so the context actor is always the one changed.
        Actor target = context;

        target.setLayerIndex(this.value);
        target.setAnimation(this.mode);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
