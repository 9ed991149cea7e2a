/*
 * A script operation that starts a screen transition. load reads a mode byte, then speed and
 * duration shorts. runStep hands these and the running actor's stage to the facade's scene 4,
 * switches to that scene and returns 1. Every operation here that hands control to a screen
 * returns 1.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.game.ScriptedMove;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite2.FadeScene;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Screen transition on screen 4 (0 flash, 1/2 shake, 3/4 letterbox close/open, 5/6 fade out/in); waits for its end.
 */
public class FadeScreenAction extends Operation {

    private byte mode;
    private short speed;
    private short duration;

    @Override
    public final byte runStep(ScriptContext context) {
        GameFacade facade = GameFacade.getInstance();
        ((ScriptedMove) facade.getScene(4)).setTarget((FadeScene) ((Actor) context).getStage(), mode, speed, duration);
        facade.switchScene(4);
        return 1;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        mode = input.readByte();
        speed = input.readShort();
        duration = input.readShort();
    }
}
