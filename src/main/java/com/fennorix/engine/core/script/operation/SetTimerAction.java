package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * No timer in the engine: sets the play frame counter (GameEngine.state) that TimerCondition reads.
 */
public class SetTimerAction extends Operation {

    private int frames;

    @Override
    public final byte runStep(ScriptContext context) {
        GameFacade.getInstance().state = frames;
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        frames = input.readInt();
    }
}
