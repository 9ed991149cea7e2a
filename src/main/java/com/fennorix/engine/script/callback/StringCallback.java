/*
 * Adapts a stats result callback to the script bridge, passing the source type and the score
 * string to the named script function.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.base.net.StatsCallback;
import com.fennorix.engine.script.ScriptBridge;

public final class StringCallback extends ScriptCallback implements StatsCallback {

    public StringCallback(ScriptBridge bridge, String functionName) {
        super(bridge, functionName);
    }

    @Override
    public final void onResult(int sourceType, String score) {
        super.call(sourceType, score);
    }

}
