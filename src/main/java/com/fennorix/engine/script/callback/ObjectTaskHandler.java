/*
 * Relays task notifications to a script function: onTask calls the function named at construction
 * with the sender and the task arguments.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.common.event.TaskArgs;
import com.fennorix.common.event.TaskListener;
import com.fennorix.engine.script.ScriptBridge;

public final class ObjectTaskHandler extends TaskListener {

    private ScriptBridge bridge;
    private String functionName;

    public ObjectTaskHandler(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void onTask(Object sender, TaskArgs arg) {
    	try {
            bridge.invoke(functionName, sender, arg);
        }
        catch (Exception e)
        {
        	// Exceptions from the script call are printed, not rethrown, so the task code carries
        	// on.
        	e.printStackTrace();
        }
    }

}
