package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stops and closes every music player in the game data's cache.
 */
public class StopMusicAction extends Operation {

    @Override
    public final byte runStep(ScriptContext context) {
        gameData.closeMusicPlayers();
        return 0;
    }

    /**
     * Takes no data and reads nothing from the stream.
     */
    @Override
    public final void load(DataInputStream input) throws IOException {
    }
}
