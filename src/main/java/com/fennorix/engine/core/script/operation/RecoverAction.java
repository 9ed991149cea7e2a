/*
 * A script operation with no operands. It walks the facade's hero list and sets each present
 * hero's property 0 to the value held in property 1, and property 2 to property 3.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Inventory;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Fills HP and MP of every hero to their maximum.
 */
public class RecoverAction extends Operation {

    @Override
    public final byte runStep(ScriptContext context) {
        for (Inventory hero : GameFacade.getInstance().getHeros()) {
            // Null entries in the hero list are skipped.
            if (hero != null) {
                hero.applyProperty(0, hero.propertyValues[1], true);
                hero.applyProperty(2, hero.propertyValues[3], true);
            }
        }
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
    }
}
