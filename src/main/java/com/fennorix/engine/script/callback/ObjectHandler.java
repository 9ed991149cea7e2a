/*
 * Relays object notifications to a script function: onObject calls the function named at
 * construction with the sender and its object arguments.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.common.event.ObjectArgs;
import com.fennorix.common.event.ObjectListener;
import com.fennorix.engine.script.ScriptBridge;

public final class ObjectHandler extends ObjectListener {

    private ScriptBridge bridge;
    private String functionName;

    public ObjectHandler(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void onObject(Object sender, ObjectArgs arg) {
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
