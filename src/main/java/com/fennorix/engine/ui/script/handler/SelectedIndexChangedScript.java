/*
 * Forwards a list's selection event to a named script function, passing the sender and the
 * SelectionEvent to the bridge.
 */
package com.fennorix.engine.ui.script.handler;

import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.toolkit.controls.ControlListener;
import com.fennorix.toolkit.controls.SelectionEvent;

public final class SelectedIndexChangedScript extends ControlListener {

    private ScriptBridge bridge;
    private String functionName;

    public SelectedIndexChangedScript(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void onEvent(Object sender, SelectionEvent arg) {
    	// An Exception from the script is printed here and not thrown back to whoever called
    	// handle.
    	try {
            bridge.invoke(functionName, sender, arg);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }

}
