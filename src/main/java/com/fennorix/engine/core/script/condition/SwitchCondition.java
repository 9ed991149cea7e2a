/*
 * Script condition that treats a task record as a switch.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A game switch (task record) is on (scale not 0) or off.
 */
public class SwitchCondition extends Condition {

    private short switchId;
    private boolean on;

    @Override
    public final boolean check(ScriptContext context) {
        // Any non-zero scale counts as on: scale 3 with on true holds, and scale 0 with on false
        // holds.
        return (gameData.getTask(switchId).getScale() != 0) == on;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        switchId = input.readShort();
        on = input.readBoolean();
    }
}
