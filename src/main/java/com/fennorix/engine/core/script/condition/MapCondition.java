/*
 * Script condition that holds while GameFacade's current scene id equals the stored map id.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The current map is the given one.
 */
public class MapCondition extends Condition {

    private short mapId;

    @Override
    public final boolean check(ScriptContext context) {
        // The short id is widened and compared exactly.
        return GameFacade.getInstance().getCurSceneId() == mapId;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        mapId = input.readShort();
    }
}
