/*
 * Script condition that compares a gameData variable with a stored value.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Compares a game variable with a value.
 */
public class VariableCondition extends Condition {

    private short variableId;
    private byte op;
    private int value;

    @Override
    public final boolean check(ScriptContext context) {
        // op uses the DigitMath.compare codes: for example, op 4 with value 10 holds for 9 but not
        // for 10. Unknown codes never hold.
        return DigitMath.compare(gameData.getSystemVariate(variableId).getValue(), op, value);
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        variableId = input.readShort();
        op = input.readByte();
        value = input.readInt();
    }
}
