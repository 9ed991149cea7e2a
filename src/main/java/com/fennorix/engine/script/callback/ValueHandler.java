/*
 * Relays value notifications to a script function: onValue calls the function named at
 * construction with the sender and the value arguments.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.common.event.ValueArgs;
import com.fennorix.common.event.ValueListener;
import com.fennorix.engine.script.ScriptBridge;

public final class ValueHandler extends ValueListener {

    private ScriptBridge bridge;
    private String functionName;

    public ValueHandler(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void onValue(Object sender, ValueArgs arg) {
    	try {
            bridge.invoke(functionName, sender, arg);
        }
        catch (Exception e)
        {
        	// Exceptions from the script call are printed, not rethrown, so the notifying code
        	// carries on.
        	e.printStackTrace();
        }
    }

}
