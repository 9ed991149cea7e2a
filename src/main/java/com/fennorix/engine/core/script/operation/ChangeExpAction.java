/*
 * Script operation that passes a party member's sprite and the stored amount to applyOperation.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite2.SpriteManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Adds experience (property 14) to a party member, who levels up on reaching the threshold.
 */
public class ChangeExpAction extends Operation {

    private short member;
    private int exp;

    @Override
    public final byte runStep(ScriptContext context) {
        // Calls applyOperation with code 1 on index 14. member must be a valid sprite table index,
        // or the array access throws.
        applyOperation(SpriteManager.getSpriteTable()[member], (byte) 1, (short) 14, exp, (byte) 0);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        member = input.readShort();
        exp = input.readInt();
    }
}
