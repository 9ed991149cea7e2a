/*
 * Base for callbacks that forward their arguments to one named script function. Subclasses pass
 * their interface arguments to call, which hands them on to the bridge.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.engine.script.ScriptBridge;

public abstract class ScriptCallback {
    protected String functionName;
    private ScriptBridge bridge;

    public ScriptCallback(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    /**
     * Exceptions from the script call are printed rather than thrown, so callers of the interface
     * methods never see them.
     */
    public final void call(Object... args) {
        try {
            bridge.invoke(functionName, args);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }

}
