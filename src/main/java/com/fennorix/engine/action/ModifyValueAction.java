/*
 * Changes one stat of an actor using six operation codes: add, set, random set, random add,
 * subtract and random subtract. bind resolves targetId to an actor once. execute falls back to the
 * context actor when that lookup left none.
 */
package com.fennorix.engine.action;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiTerminal;
import java.io.DataInputStream;
import java.io.IOException;

public class ModifyValueAction extends AiTerminal implements Executable {
    private short targetId;
    private byte statIndex;
    private byte operation;
    private int value;
    private int range;

    @Override
    public final void bind(Actor context) {
        this.actor = findActor(context, this.targetId);
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.targetId = data.readShort();
        this.statIndex = data.readByte();
        this.operation = data.readByte();
        this.value = data.readInt();
        this.range = data.readInt();
    }

    @Override
    public final int execute(Actor context) {
        // A null bound actor means the stat of the actor running the tree is the one changed.
        Actor target = (this.actor != null) ? this.actor : context;
        int current = target.getStat(this.statIndex);

        int result;
        switch (this.operation) {
            case 0:
                result = current + this.value;
                break;

            case 1:
                result = this.value;
                break;
            case 2:
                // Draws an integer from value through range inclusive. For value 10 and range 12
                // the factor is 3, so the result is 10, 11 or 12.
                result = (int) (Math.random() * (this.range - (this.value - 1)) + this.value);
                break;

            case 3:
                result = current + (int) (Math.random() * (this.range - (this.value - 1)) + this.value);
                break;
            case 4:
                result = current - this.value;
                break;

            case 5:
                result = current - (int) (Math.random() * (this.range - (this.value - 1)) + this.value);
                break;
            default:
                result = current;
                break;
        }

        // adjustStat receives the computed result. For the add and subtract cases that result
        // already includes the current stat.
        target.adjustStat(this.statIndex, result);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
