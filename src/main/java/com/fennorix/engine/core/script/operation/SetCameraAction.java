package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.game.ProjectileMove;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Pans the camera to centre on (x, y) at a speed (screen 3) and waits until it is there.
 */
public class SetCameraAction extends Operation {

    private short x;
    private short y;
    private short speed;

    @Override
    public final byte runStep(ScriptContext context) {
        GameFacade facade = GameFacade.getInstance();
        ((ProjectileMove) facade.getScene(3)).setTarget(x, y, speed);
        // The target is set before the switch, so scene 3 starts with it.
        facade.switchScene(3);
        return 1;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        // Data: short x, short y, short speed.
        x = input.readShort();
        y = input.readShort();
        speed = input.readShort();
    }
}
