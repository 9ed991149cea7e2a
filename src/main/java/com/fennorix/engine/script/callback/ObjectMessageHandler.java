/*
 * Relays messages to a script function: onMessage calls the function named at construction with
 * the sender and the message arguments.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.common.event.MessageArgs;
import com.fennorix.common.event.MessageListener;
import com.fennorix.engine.script.ScriptBridge;

public final class ObjectMessageHandler extends MessageListener {

    private ScriptBridge bridge;
    private String functionName;

    public ObjectMessageHandler(ScriptBridge bridge, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
    }

    @Override
    public final void onMessage(Object sender, MessageArgs arg) {
    	try {
            bridge.invoke(functionName, sender, arg);
        }
        catch (Exception e)
        {
        	// Exceptions from the script call are printed, not rethrown, so the code sending the
        	// message carries on.
        	e.printStackTrace();
        }
    }

}
