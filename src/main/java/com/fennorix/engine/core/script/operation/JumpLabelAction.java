package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * No labels: ends this rule; the group goes on from the given rule next time.
 */
public class JumpLabelAction extends Operation {

    private short rule;

    @Override
    public final byte runStep(ScriptContext context) {
        context.setPosition(rule);
        return 2;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        rule = input.readShort();
    }
}
