/*
 * Relays direction input to a script function: handleDirection calls the function named at
 * construction with the sender and the direction state.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.engine.ui.widget.DirectionListener;
import com.fennorix.engine.ui.widget.DirectionState;

public final class ObjectInputHandler extends DirectionListener {

    private ScriptBridge bridge;
    private String functionName;

    public ObjectInputHandler(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void handleDirection(Object sender, DirectionState arg) {
    	try {
            bridge.invoke(functionName, sender, arg);
        }
        catch (Exception e)
        {
        	// Exceptions from the script call are printed, not rethrown, so the input dispatch
        	// carries on.
        	e.printStackTrace();
        }
    }

}
