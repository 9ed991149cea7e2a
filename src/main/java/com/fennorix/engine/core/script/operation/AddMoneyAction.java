package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * No money in the engine: the money is a game variable, to which the amount is added.
 */
public class AddMoneyAction extends Operation {

    private short variableId;
    private int amount;

    @Override
    public final byte runStep(ScriptContext context) {
        applyOperation(null, (byte) 3, variableId, amount, (byte) 0);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        variableId = input.readShort();
        amount = input.readInt();
    }
}
