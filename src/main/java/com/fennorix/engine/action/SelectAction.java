/*
 * Makes the context actor jump to a value taken either directly from the stream or from its
 * customValues array. No actor is bound by id, so the tree's context actor is always the one that
 * jumps.
 */
package com.fennorix.engine.action;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiTerminal;
import java.io.DataInputStream;
import java.io.IOException;

public class SelectAction extends AiTerminal {
    private boolean useArray;
    private int value;

    @Override
    public final void bind(Actor context) {
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.useArray = data.readBoolean();
        this.value = data.readInt();
    }

    @Override
    public final int execute(Actor context) {
        Actor target = context;

        // With useArray set, value is an index: a value of 2 makes the actor jump to
        // customValues[2].
        if (this.useArray) {
            int arrayIndex = this.value;
            int selectValue = target.customValues[arrayIndex];
            target.jump(selectValue);
        } else {
            target.jump(this.value);
        }

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
