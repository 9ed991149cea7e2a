/*
 * Relays event-args notifications to a script function: onEventArgs calls the function named at
 * construction with the sender and the event arguments.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.framework.gui.EventArgs;
import com.fennorix.common.event.EventArgsListener;
import com.fennorix.engine.script.ScriptBridge;

public final class EventHandler extends EventArgsListener {

    private ScriptBridge bridge;
    private String functionName;

    public EventHandler(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void onEventArgs(Object sender, EventArgs arg) {
    	try {
            bridge.invoke(functionName, sender, arg);
        }
        catch (Exception e)
        {
        	// Exceptions from the script call are printed, not rethrown, so the code that raised
        	// the event carries on.
        	e.printStackTrace();
        }
    }

}
