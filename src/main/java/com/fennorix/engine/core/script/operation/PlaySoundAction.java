/*
 * A script operation that resolves its sound name once, at load, from a text index. Each step asks
 * the facade for a player and starts it.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.platform.media.AudioPlayer;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Plays a sound once.
 */
public class PlaySoundAction extends Operation {

    private String soundId;

    @Override
    public final byte runStep(ScriptContext context) {
        AudioPlayer player = GameFacade.getInstance().createSound(soundId);
        // createSound may give null; the step then plays nothing but still returns 0.
        if (player != null) {
            player.start();
        }
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        soundId = GameFacade.getInstance().getText(input.readInt());
    }
}
