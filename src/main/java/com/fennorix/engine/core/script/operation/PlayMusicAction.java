package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.platform.media.AudioPlayer;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Plays a music and keeps its player in the game data's player cache (stopped by StopMusicAction).
 */
public class PlayMusicAction extends Operation {

    private String musicId;

    @Override
    public final byte runStep(ScriptContext context) {
        AudioPlayer player = GameFacade.getInstance().createMusic(musicId);
        // A music that createMusic cannot make is neither started nor cached.
        if (player != null) {
            player.start();
            gameData.getMusicPlayers().put(musicId, player);
        }
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        // The file holds an int text index, and the music id is that text.
        musicId = GameFacade.getInstance().getText(input.readInt());
    }
}
