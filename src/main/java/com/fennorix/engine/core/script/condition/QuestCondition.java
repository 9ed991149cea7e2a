/*
 * Script condition that compares the scale of a gameData task record with a stored stage.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Compares the stage of a task (its scale) with a value.
 */
public class QuestCondition extends Condition {

    private short taskId;
    private byte op;
    private short stage;

    @Override
    public final boolean check(ScriptContext context) {
        // For example, op 3 (greater or equal) with stage 2 holds once the scale reaches 2;
        // unknown op codes never hold.
        return DigitMath.compare(gameData.getTask(taskId).getScale(), op, stage);
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        taskId = input.readShort();
        op = input.readByte();
        stage = input.readShort();
    }
}
