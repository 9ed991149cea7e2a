package com.fennorix.engine.core.script.condition;

import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * No money in the engine: the money is a game variable, which must hold at least the amount.
 */
public class MoneyCondition extends Condition {

    private short variableId;
    private int amount;

    @Override
    public final boolean check(ScriptContext context) {
        return gameData.getSystemVariate(variableId).getValue() >= amount;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        variableId = input.readShort();
        amount = input.readInt();
    }
}
