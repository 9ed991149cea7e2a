/*
 * Script condition that holds at random, with the stored percent chance.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Holds with the given chance in percent.
 */
public class RandomCondition extends Condition {

    private byte percent;

    @Override
    public final boolean check(ScriptContext context) {
        // rollChance draws 0 to 99, so 30 holds when the draw is under 30. A value of 0 or below
        // never holds, and 100 or above always holds.
        return DigitMath.rollChance(percent);
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        percent = input.readByte();
    }
}
