/*
 * Script operation with no data, whose step returns 2.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Ends the running rule; its following operations are skipped.
 */
public class EndEventAction extends Operation {

    @Override
    public final byte runStep(ScriptContext context) {
        // 2 differs from the 0 that the plain operations return.
        return 2;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
    }
}
