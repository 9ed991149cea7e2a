/*
 * Routes change events either to a Java method on a target object or to a script function of the
 * same name. The constructor looks up the method once, using the name and the parameter types
 * Object and ChangeEvent. onChange then calls that method on the target when one was found, and
 * otherwise calls the script function through the bridge.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.common.event.ChangeEvent;
import com.fennorix.common.event.ChangeListener;
import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.script.ScriptBridge;

import java.lang.reflect.Method;

public final class ReflectiveEventHandler extends ChangeListener {

    private ScriptBridge bridge;
    private String functionName;
    /**
     * Null when no target was given or the lookup found nothing; that null selects the script path
     * in onChange.
     */
    private Method method;
    private Object target;

    public ReflectiveEventHandler(ScriptBridge bridge, Object target, String functionName) {
        this.bridge = bridge;
        this.functionName = functionName;
        this.target = target;
        // Prefer a Java method of the same name on the target over the script function
        if (target != null)
        {
            method = DigitMath.findMethod(target, functionName, Object.class, ChangeEvent.class);
            // setAccessible lets a non-public method be invoked through reflection.
            if (method != null)
                method.setAccessible(true);
        }
    }

    @Override
    public final void onChange(Object sender, ChangeEvent arg) {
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
