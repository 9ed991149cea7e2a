/*
 * A script operation that loads a counted list of batch entries. On each step it starts them on
 * the facade's scene 6, switches there and returns 1, as the other screen-switching operations
 * here do.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.action2.BatchEntry;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.game.SimpleBatch;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Plays a state animation on several actors (screen 6) and waits until all are done.
 */
public class SetActorStateAction extends Operation {

    private BatchEntry[] entries;

    @Override
    public final byte runStep(ScriptContext context) {
        GameFacade facade = GameFacade.getInstance();
        ((SimpleBatch) facade.getScene(6)).start(entries);
        facade.switchScene(6);
        return 1;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        // Each entry reads its own bytes, so the entries follow the short count back to back in
        // the stream.
        entries = new BatchEntry[input.readShort()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new BatchEntry();
            entries[i].load(input);
        }
    }
}
