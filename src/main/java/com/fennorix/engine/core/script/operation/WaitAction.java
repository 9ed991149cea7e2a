package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.game.LinearTween;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * No wait screen: waits the given frames on the tween screen (5) with an axis that drives no effect.
 */
public class WaitAction extends Operation {

    private short frames;

    @Override
    public final byte runStep(ScriptContext context) {
        GameFacade facade = GameFacade.getInstance();
        ((LinearTween) facade.getScene(5)).setup(0, 0, (byte) 0, (byte) 100, frames, (byte) 2);
        facade.switchScene(5);
        return 1;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        frames = input.readShort();
    }
}
