/*
 * Reads a tile near an actor from its collision map and compares the tile value with a stored byte
 * through DigitMath.compare. The actor's pixel position is converted to tile coordinates and
 * shifted by the stored offsets, and the mode picks which tile layer is read.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;
import java.io.DataInputStream;
import java.io.IOException;

public class TileCheckCondition extends AiCondition {
    private short targetId;
    private short offsetX;
    private short offsetY;
    private byte mode;
    private byte op;
    private byte value;

    @Override
    public final void bind(Actor context) {
        this.actor = findActor(context, this.targetId);
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.targetId = data.readShort();
        this.offsetX = data.readShort();
        this.offsetY = data.readShort();
        this.mode = data.readByte();
        this.op = data.readByte();
        this.value = data.readByte();
    }

    @Override
    public final boolean check(Actor context) {
        // A null bound actor means the context actor's own map and position are used.
        Actor target = (this.actor != null) ? this.actor : context;
        CollisionMap map = target.getMap();

        // Integer division truncates: x 70 with 16-pixel tiles gives column 4, and offsetX 1 makes
        // it 5. Negative positions round toward zero.
        int tileX = target.getX() / map.getTileWidth() + this.offsetX;
        int tileY = target.getY() / map.getTileHeight() + this.offsetY;

        // mode 0 reads tile layer 2, any other mode reads layer 4
        byte layer = (this.mode == 0) ? (byte) 2 : (byte) 4;
        int tileValue = map.getTile(layer, tileX, tileY);

        return DigitMath.compare(tileValue, this.op, this.value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
