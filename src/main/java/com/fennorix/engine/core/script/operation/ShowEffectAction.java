/*
 * A script operation that reads a centre, a from and a to value, a frame count and an axis. It
 * sets up the facade's tween scene 5 with them, switches there and returns 1, as the other
 * screen-switching operations here do.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.game.LinearTween;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Tweens a screen effect centred on (x, y) (axis 0 zoom blur, 1 glow) over some frames on screen 5 and waits.
 */
public class ShowEffectAction extends Operation {

    private short x;
    private short y;
    private byte from;
    private byte to;
    private short frames;
    private byte axis;

    @Override
    public final byte runStep(ScriptContext context) {
        GameFacade facade = GameFacade.getInstance();
        ((LinearTween) facade.getScene(5)).setup(x, y, from, to, frames, axis);
        facade.switchScene(5);
        return 1;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        x = input.readShort();
        y = input.readShort();
        // from and to are single signed bytes, so each lies in -128 to 127.
        from = input.readByte();
        to = input.readByte();
        frames = input.readShort();
        axis = input.readByte();
    }
}
