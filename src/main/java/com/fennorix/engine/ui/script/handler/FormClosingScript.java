/*
 * Forwards a form's closing event to a named script function by passing the sender and the
 * ClosingEventArgs to the bridge.
 */
package com.fennorix.engine.ui.script.handler;

import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.framework.gui.ClosingEventArgs;
import com.fennorix.framework.gui.ClosingListener;

public final class FormClosingScript extends ClosingListener {

    private ScriptBridge bridge;
    private String functionName;

    public FormClosingScript(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void onEvent(Object sender, ClosingEventArgs arg) {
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
