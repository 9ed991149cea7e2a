/*
 * Routes pointer events either to a Java method on a target object or to a script function of the
 * same name. The constructor looks up the method once, using the name and the parameter types
 * Object and Event. onPointerEvent then calls that method on the target when one was found, and
 * otherwise calls the script function through the bridge.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.controls.PointerListener;
import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.script.ScriptBridge;

import java.lang.reflect.Method;

public final class ReflectiveHandler extends PointerListener {

    private ScriptBridge bridge;
    private String functionName;
    /**
     * Null when no target was given or the lookup found nothing; that null selects the script
     * path.
     */
    private Method method;
    private Object target;

    public ReflectiveHandler(ScriptBridge bridge, Object target, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
        this.target = target;
        // Prefer a Java method of the same name on the target over the script function
        if (target != null)
        {
            method = DigitMath.findMethod(target, functionName, Object.class, Event.class);
            if (method != null)
                method.setAccessible(true);
        }
    }

    @Override
    public final void onPointerEvent(Object sender, Event arg) {
    	try {
            if (method != null)
            	method.invoke(target, sender, arg);
            else
            	bridge.invoke(functionName, sender, arg);
        }
        catch (Exception e)
        {
        	// Failures from either path, including exceptions the reflected method throws, are
        	// printed and not rethrown.
        	e.printStackTrace();
        }
    }

}
