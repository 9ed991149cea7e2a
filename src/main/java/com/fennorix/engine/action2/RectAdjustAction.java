/*
 * Each run changes the tile map's bounds rectangle by four signed deltas read from the stream. It
 * moves x and y back by the left and top deltas and grows width and height by the right and bottom
 * deltas.
 */
package com.fennorix.engine.action2;

import com.fennorix.geometry.Rect;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.actor.Actor;

import java.io.DataInputStream;
import java.io.IOException;

public class RectAdjustAction extends Operation {

    private short leftDelta;
    private short topDelta;
    private short rightDelta;
    private short bottomDelta;

    @Override
    public final byte runStep(ScriptContext context) {
        // The changes are made on the Rect that getBounds returns, and they add up again on every
        // run.
        Rect rect = ((Actor) context).getStage().getTileMap().getBounds();
        // Example: x 10, width 100, leftDelta 4, rightDelta 4 gives x 6 and width 104, so x plus
        // width changes by rightDelta minus leftDelta, here zero.
        rect.x -= leftDelta;
        rect.y -= topDelta;
        rect.width += rightDelta;
        rect.height += bottomDelta;
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        leftDelta = input.readShort();
        topDelta = input.readShort();
        rightDelta = input.readShort();
        bottomDelta = input.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
