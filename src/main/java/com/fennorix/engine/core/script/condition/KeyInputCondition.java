/*
 * Script condition that asks ByteConverter whether the stored key is pressed.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.util.ByteConverter;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A key (mask) is pressed.
 */
public class KeyInputCondition extends Condition {

    private int key;

    @Override
    public final boolean check(ScriptContext context) {
        // The key is passed as read, with no change.
        return ByteConverter.isKeyPressed(key);
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        key = input.readInt();
    }
}
