/*
 * Compares one integer record of the game-data add-in with a constant through DigitMath.compare,
 * with the op byte selecting the comparison. It reads through the same getRecords1 call the
 * game-data modify action uses, and touches no actor.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.ui.data.DataRecord;
import com.fennorix.engine.ui.data.ValueRecord;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;
import com.fennorix.engine.game.GameFacade;
import java.io.DataInputStream;
import java.io.IOException;

public class GameDataCondition extends AiCondition {
    private short index;
    private byte op;
    private int expectedValue;

    @Override
    public final void bind(Actor context) {
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.index = data.readShort();
        this.op = data.readByte();
        this.expectedValue = data.readInt();
    }

    @Override
    public final boolean check(Actor context) {
        GameFacade instance = GameFacade.getInstance();
        DataRecord[] records = instance.getGameDataAddin().getRecords1();

        boolean result = false;
        // Without a record array the condition is false. The entry at index must be a ValueRecord
        // for the cast to pass.
        if (records != null) {
            int value = ((ValueRecord) records[index]).getValue();
            result = DigitMath.compare(value, this.op, this.expectedValue);
        }
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
