/*
 * Adapts a timer callback to the script bridge: each onTime runs the named script function with
 * the timer's source as its only argument.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.platform.entry.TimeCallback;

public final class ActionCallback extends ScriptCallback implements TimeCallback {

    public ActionCallback(ScriptBridge bridge, String functionName) {
        super(bridge, functionName);
    }

    @Override
    public final void onTime(Object source) {
        super.call(source);
    }

}
