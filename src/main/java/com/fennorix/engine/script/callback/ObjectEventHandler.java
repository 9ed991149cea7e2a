/*
 * Relays notices to a script function: onNotice calls the function named at construction with the
 * sender and the notice arguments.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.common.event.NoticeArgs;
import com.fennorix.common.event.NoticeListener;
import com.fennorix.engine.script.ScriptBridge;

public final class ObjectEventHandler extends NoticeListener {

    private ScriptBridge bridge;
    private String functionName;

    public ObjectEventHandler(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void onNotice(Object sender, NoticeArgs arg) {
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
