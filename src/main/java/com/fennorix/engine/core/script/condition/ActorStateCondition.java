/*
 * Script condition that reads one value of a sprite on the actor's stage and compares it with a
 * stored number through DigitMath.compare.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Compares a value of an actor (state, property, custom or stat array) with a value.
 */
public class ActorStateCondition extends Condition {

    private short spriteId;
    private byte array;
    private short index;
    private byte op;
    private int value;

    @Override
    public final boolean check(ScriptContext context) {
        // resolveValue picks the value by sprite id, array code and index. compare then applies
        // op: for example, op 2 with value 5 holds for 6 but not for 5.
        int v = resolveValue(((Actor) context).getStage(), spriteId, array, index);
        return DigitMath.compare(v, op, value);
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        spriteId = input.readShort();
        array = input.readByte();
        index = input.readShort();
        op = input.readByte();
        value = input.readInt();
    }
}
