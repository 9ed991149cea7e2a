/*
 * Loads a count-prefixed list of OptionEntry objects from the stream, each built with this action
 * as its owner. Each run hands the array to scene 2 through ActionBatch.start and then switches to
 * that scene, returning 1.
 */
package com.fennorix.engine.action2;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.game.ActionBatch;
import com.fennorix.engine.game.GameFacade;

import java.io.DataInputStream;
import java.io.IOException;

public class OptionListAction extends Operation {

	private OptionEntry[] entries;

	@Override
	public final byte runStep(ScriptContext context) {
        ActionBatch batch = (ActionBatch)GameFacade.getInstance().getScene(2);
        // The array itself is passed, not a copy, so release clearing its slots affects whatever
        // the batch still holds.
        batch.start(entries);
        GameFacade.getInstance().switchScene(2);
        return 1;
	}

    @Override
    public final void release() {
        super.release();
        // Release assumes load has already run, since entries is null until then.
        for (int i = 0; i < entries.length; i++) {
        	entries[i] = null;
        }
        entries = null;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        // The count is a signed short: a negative value makes the array allocation throw
        // NegativeArraySizeException, and zero gives an empty array that is still passed to start.
        short count = input.readShort();
    	entries = new OptionEntry[count];
        for (int i = 0; i < count; i++) {
        	// Each entry is created and loaded before the next, so entry records must follow one
        	// another directly in the stream.
        	entries[i] = new OptionEntry(this);
        	entries[i].load(input);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
