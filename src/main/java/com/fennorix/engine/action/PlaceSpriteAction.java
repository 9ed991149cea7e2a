/*
 * Computes a tile position from two resolved coordinates and a layer, then hands it to applyEffect
 * along with a mode and value. bind resolves three optional actors by id: one for the effect
 * target and one for each coordinate source. execute substitutes the context actor for any of them
 * that resolved to null.
 */
package com.fennorix.engine.action;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiTerminal;
import java.io.DataInputStream;
import java.io.IOException;

public class PlaceSpriteAction extends AiTerminal {
    private Actor regionA;
    private short targetId;
    private byte mode;
    private short value;
    private byte layer;
    private Actor regionB;
    private short xIndex;
    private byte xMode;
    private short xValue;
    private byte yMode;
    private Actor regionC;
    private short yIndex;
    private byte yValue;
    private short yFactor;

    @Override
    public final void bind(Actor context) {
        this.regionA = findActor(context, this.targetId);
        this.regionB = findActor(context, this.xIndex);
        this.regionC = findActor(context, this.yIndex);
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        // Fields are read in this exact stream order, which differs from their declaration order.
        // The byte after value goes to yMode, and layer sits between the x and y groups.
        this.targetId = data.readShort();
        this.mode = data.readByte();
        this.value = data.readShort();
        this.yMode = data.readByte();
        this.xIndex = data.readShort();
        this.xMode = data.readByte();
        this.xValue = data.readShort();
        this.layer = data.readByte();
        this.yIndex = data.readShort();
        this.yValue = data.readByte();
        this.yFactor = data.readShort();
    }

    @Override
    public final int execute(Actor context) {
        Actor targetA = (this.regionA != null) ? this.regionA : context;
        Actor sourceB = (this.regionB != null) ? this.regionB : context;

        // The x coordinate uses source B with xMode and xValue. The y coordinate uses source C,
        // with yValue as its mode argument and yFactor as its value argument.
        int xPos = resolveValue(sourceB, this.xMode, this.xValue);
        Actor sourceC = (this.regionC != null) ? this.regionC : context;

        int yPos = resolveValue(sourceC, this.yValue, this.yFactor);
        // DigitMath.calculate combines x, layer and y into the single int passed to applyEffect.
        int tilePos = DigitMath.calculate(xPos, this.layer, yPos);

        // modes 3 and 4 are applied without a target actor
        if (this.mode != 3 && this.mode != 4) {
            applyEffect(targetA, this.mode, this.value, tilePos, this.yMode);
        } else {
            // yMode, read right after value, travels as the last argument in both branches.
            applyEffect(null, this.mode, this.value, tilePos, this.yMode);
        }

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
