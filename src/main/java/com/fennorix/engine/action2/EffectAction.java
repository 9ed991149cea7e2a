/*
 * Applies a numeric effect on each run. A value is derived from range, flag and power through
 * resolveValue, then combined with slot and extra by DigitMath.calculate. The result goes to
 * applyOperation together with mode, damage and target, and the source sprite is looked up by
 * sourceId unless the mode needs none. All nine parameters are read once by load in a fixed stream
 * order.
 */
package com.fennorix.engine.action2;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.actor.Actor;

import java.io.DataInputStream;
import java.io.IOException;

public class EffectAction extends Operation {

    private short sourceId;
    private byte mode;
    private short damage;
    private byte slot;
    private short range;
    private byte flag;
    private short power;
    private byte target;
    private int extra;

    @Override
    public final byte runStep(ScriptContext context) {
    	SpriteManager stage = ((Actor) context).getStage();
        // The derived value is recomputed on every run from the current stage, so it can differ
        // between runs even though the loaded fields do not change.
        int operation = DigitMath.calculate(resolveValue(stage, range, flag, power), slot, extra);
        // modes 3 and 4 are applied without a source sprite
        if (mode == 3 || mode == 4) {
            applyOperation(null, mode, damage, operation, target);
        }
        else {
            // For every mode other than 3 and 4, the sprite is fetched from the stage by its id
            // each run.
            applyOperation(stage.getSpriteAt(sourceId), mode, damage, operation, target);
        }
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        // The read order (sourceId, mode, damage, target, range, flag, power, slot, extra) is not
        // the declaration order. The stream bytes follow this order, 17 bytes in all, so
        // reordering these reads would misread existing data.
        sourceId = input.readShort();
        mode = input.readByte();
        damage = input.readShort();
        target = input.readByte();
        range = input.readShort();
        flag = input.readByte();
        power = input.readShort();
        slot = input.readByte();
        extra = input.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
