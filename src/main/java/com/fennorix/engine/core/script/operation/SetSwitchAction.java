/*
 * A script operation that reads a switch id and an on flag. On each step it stores 1 or 0 as the
 * scale of that task record in the shared game data, then returns 0.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Turns a game switch (task record scale 1 or 0) on or off.
 */
public class SetSwitchAction extends Operation {

    private short switchId;
    private boolean on;

    @Override
    public final byte runStep(ScriptContext context) {
        gameData.getTask(switchId).setScale((short) (on ? 1 : 0));
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        switchId = input.readShort();
        on = input.readBoolean();
    }
}
