/*
 * A script operation that reads a sprite id, a position, a mode, a direction and an animated flag.
 * On each step the running actor's stage configures that sprite with them, then the operation
 * returns 0.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Shows an actor at (x, y) (mode 0 map, 1 camera relative) facing dir.
 */
public class ShowActorAction extends Operation {

    private short spriteId;
    private short x;
    private short y;
    private byte mode;
    private byte direction;
    private boolean animated;

    @Override
    public final byte runStep(ScriptContext context) {
        ((Actor) context).getStage().configureSprite(spriteId, x, y, mode, direction, animated);
        return 0;
    }

    /**
     * The read order (id, x, y, mode, direction, animated) fixes the layout of this operation's
     * bytes in the script.
     */
    @Override
    public final void load(DataInputStream input) throws IOException {
        spriteId = input.readShort();
        x = input.readShort();
        y = input.readShort();
        mode = input.readByte();
        direction = input.readByte();
        animated = input.readBoolean();
    }
}
