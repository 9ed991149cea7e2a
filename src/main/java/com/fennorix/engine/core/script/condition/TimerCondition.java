package com.fennorix.engine.core.script.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * No timer in the engine: compares the play frame counter (GameEngine.state, set by SetTimerAction) with a frame count.
 */
public class TimerCondition extends Condition {

    private byte op;
    private int frames;

    @Override
    public final boolean check(ScriptContext context) {
        return DigitMath.compare(GameFacade.getInstance().state, op, frames);
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        op = input.readByte();
        frames = input.readInt();
    }
}
