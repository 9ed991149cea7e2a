/*
 * Forwards loading progress to the script through three named functions: one for completion, one
 * for the percentage and one for the status value with its actor.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.engine.loading.Progress;

public final class ScriptListener extends Progress {

    private ScriptBridge bridge;

    /**
     * Public, so each function name can be changed after construction; the next callback uses the
     * current name.
     */
    public String voidHandlerName;
    public String intHandlerName;
    public String intObjectHandlerName;

    public ScriptListener(ScriptBridge bridge, String intHandlerName, String intObjectHandlerName, String voidHandlerName) {
        this.bridge = bridge;
        this.intHandlerName = intHandlerName;
        this.intObjectHandlerName = intObjectHandlerName;
        this.voidHandlerName = voidHandlerName;
    }

    @Override
    public final void onComplete() {
    	try {
            // Called with no arguments, so the script function should take none.
            bridge.invoke(voidHandlerName);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }

    @Override
    public final void setPercent(int i) {
    	try {
            // Receives the percentage value unchanged as its single argument.
            bridge.invoke(intHandlerName, i);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }

    @Override
    public final void onStatus(int i, Actor actor) {
    	try {
            // Receives the status value and then the actor.
            bridge.invoke(intObjectHandlerName, i, actor);
        }
        catch (Exception e)
        {
        	// As in the other handlers, script failures are printed and loading is not
        	// interrupted.
        	e.printStackTrace();
        }
    }

}
