/*
 * Sets an actor's path step from two shorts, used either as literal values or as indices into the
 * actor's customValues. bind resolves targetId once. execute falls back to the context actor when
 * that lookup gave null.
 */
package com.fennorix.engine.action;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiTerminal;
import java.io.DataInputStream;
import java.io.IOException;

public class SetPairAction extends AiTerminal implements Executable {
    private short targetId;
    private byte mode;
    private short valueA;
    private short valueB;

    @Override
    public final void bind(Actor context) {
        this.actor = findActor(context, this.targetId);
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.targetId = data.readShort();
        this.mode = data.readByte();
        this.valueA = data.readShort();
        this.valueB = data.readShort();
    }

    @Override
    public final int execute(Actor context) {
        Actor target = (this.actor != null) ? this.actor : context;

        switch (mode) {
            case 0:
                target.setPathStep(valueA, valueB);
                break;

            case 1:
                // Mode 1 treats valueA and valueB as indices. The ints found there are narrowed to
                // short, so 70000 becomes 4464.
                short keyA = (short) target.customValues[valueA];
                short keyB = (short) target.customValues[valueB];
                target.setPathStep(keyA, keyB);
                break;

            // Any other mode leaves the actor unchanged.
            default:
                break;
        }

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
