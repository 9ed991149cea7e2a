/*
 * Forwards a pointer event received as an OutsideMouseListener to a named script function, with
 * the sender and the Event passed through the bridge.
 */
package com.fennorix.engine.ui.script.handler;

import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.framework.gui.Event;
import com.fennorix.framework.gui.OutsideMouseListener;

public final class FormOutsideMouseScript extends OutsideMouseListener {

    private ScriptBridge bridge;
    private String functionName;

    public FormOutsideMouseScript(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void onPointerEvent(Object sender, Event arg) {
    	// An Exception from the script is printed and swallowed rather than thrown to the caller.
    	try {
            bridge.invoke(functionName, sender, arg);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }

}
