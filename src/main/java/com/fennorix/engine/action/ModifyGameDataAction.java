/*
 * Rewrites one integer record in the game-data add-in. An operation code read from the stream
 * selects add, set, random set, random add, subtract or random subtract. load fills index,
 * operation, value and range in that stream order. execute then reads the record, computes the new
 * value and writes it back.
 */
package com.fennorix.engine.action;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ui.data.DataRecord;
import com.fennorix.engine.ui.data.ValueRecord;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.game.GameFacade;
import java.io.DataInputStream;
import java.io.IOException;

public class ModifyGameDataAction extends AiTerminal implements Executable {
    private short index;
    private byte operation;
    private int value;
    private int range;

    @Override
    public final void bind(Actor context) {
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.index = data.readShort();
        this.operation = data.readByte();
        this.value = data.readInt();
        this.range = data.readInt();
    }

    @Override
    public final int execute(Actor context) {
        GameFacade facade = GameFacade.getInstance();
        DataRecord[] records = facade.getGameDataAddin().getRecords1();

        // When the add-in has no record array, nothing changes. The entry at index must be a
        // ValueRecord for the cast to pass.
        if (records != null) {
            ValueRecord record = (ValueRecord) records[index];
            int current = record.getValue();

            int result;
            switch (this.operation) {
                case 0:
                    result = current + this.value;
                    break;

                case 1:
                    result = this.value;
                    break;
                case 2:
                    // Random draws lie in value..range inclusive when range is at least value. For
                    // value 3 and range 5 this computes Math.random()*3+3, which truncates to 3, 4
                    // or 5.
                    result = (int) (Math.random() * (this.range - (this.value - 1)) + this.value);
                    break;

                case 3:
                    result = current + (int) (Math.random() * (this.range - (this.value - 1)) + this.value);
                    break;
                case 4:
                    result = current - this.value;
                    break;

                case 5:
                    result = current - (int) (Math.random() * (this.range - (this.value - 1)) + this.value);
                    break;
                // Unknown operation codes store the current value unchanged.
                default:
                    result = current;
                    break;
            }

            record.setValue(result);
        }
        // Returns 0 whether or not a record was written.
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
