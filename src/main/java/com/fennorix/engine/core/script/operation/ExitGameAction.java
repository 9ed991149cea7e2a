/*
 * A script operation with no operands: each step asks the game facade to show its exit-game
 * message box and returns 0, so the script goes straight on.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Asks whether to leave the game.
 */
public class ExitGameAction extends Operation {

    @Override
    public final byte runStep(ScriptContext context) {
        GameFacade.getInstance().exitGameMessageBox();
        return 0;
    }

    /**
     * Nothing is read, so this operation takes no bytes of the script.
     */
    @Override
    public final void load(DataInputStream input) throws IOException {
    }
}
