/*
 * Relays signals to a script function: onSignal calls the function named at construction with the
 * sender and the signal's event.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.framework.gui.Event;
import com.fennorix.common.event.SignalListener;
import com.fennorix.engine.script.ScriptBridge;

public final class ObjectSignalHandler extends SignalListener {

    private ScriptBridge bridge;
    private String functionName;

    public ObjectSignalHandler(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void onSignal(Object sender, Event arg) {
    	try {
            bridge.invoke(functionName, sender, arg);
        }
        catch (Exception e)
        {
        	// Exceptions from the script call are printed, not rethrown, so the signalling code
        	// carries on.
        	e.printStackTrace();
        }
    }

}
