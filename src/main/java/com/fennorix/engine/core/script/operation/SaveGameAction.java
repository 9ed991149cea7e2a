/*
 * A script operation that reads a record id from the script and, on each step, asks the facade to
 * save the game archive under it, then returns 0.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Saves the game into a record.
 */
public class SaveGameAction extends Operation {

    private short recordId;

    @Override
    public final byte runStep(ScriptContext context) {
        GameFacade.getInstance().saveGameArchive(recordId);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        recordId = input.readShort();
    }
}
