/*
 * Script condition that compares getPower of the gameData.getSkill record for itemId with the
 * stored count.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Compares the count held of a goods item with a value.
 */
public class ItemCondition extends Condition {

    private short itemId;
    private byte op;
    private int count;

    @Override
    public final boolean check(ScriptContext context) {
        // Uses the DigitMath.compare codes: for example, op 3 with count 2 holds when getPower
        // returns 2 or more.
        return DigitMath.compare(gameData.getSkill(itemId).getPower(), op, count);
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        itemId = input.readShort();
        op = input.readByte();
        count = input.readInt();
    }
}
