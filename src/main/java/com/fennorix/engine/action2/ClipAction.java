/*
 * Holds an optional clip rectangle read from the script stream and, each time it runs, passes it
 * to the actor's stage as the view offset. When the stream carried no rectangle, null is passed
 * instead.
 */
package com.fennorix.engine.action2;

import com.fennorix.geometry.Rect;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.actor.Actor;

import java.io.DataInputStream;
import java.io.IOException;

public class ClipAction extends Operation {

    private boolean hasClip;
    private Rect clipRect;

    @Override
    public final byte runStep(ScriptContext context) {
        ((Actor) context).getStage().setViewOffset(hasClip ? clipRect : null);
        return 0;
    }

    @Override
    public final void release() {
        super.release();
        // Only the rectangle holds an object reference; hasClip is a primitive.
        clipRect = null;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        // Stream layout is one boolean, then four shorts (x, y, width, height) only when it is
        // true, so 1 or 9 bytes.
        hasClip = input.readBoolean();
        if (hasClip) {
            clipRect = new Rect();
            clipRect.x = input.readShort();
            clipRect.y = input.readShort();
            clipRect.width = input.readShort();
            clipRect.height = input.readShort();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
