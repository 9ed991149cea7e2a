/*
 * Adapts an actor state updater to the script bridge, so each apply runs the named script function
 * with the actor, the state byte and the actor type, in that order.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.StateUpdater;
import com.fennorix.engine.script.ScriptBridge;

public final class ByteCallback extends ScriptCallback implements StateUpdater {

    public ByteCallback(ScriptBridge bridge, String functionName) {
        super(bridge, functionName);
    }

    @Override
    public final void apply(Actor source, byte state, int actorType) {
        super.call(source, state, actorType);
    }

}
