package com.fennorix.common.script;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * JavaScript host on Rhino, in interpreted mode (no class generation, as Android needs).
 * Java objects handed to a function are wrapped, so the script calls their public methods.
 */
public class ScriptHost implements ScriptCompiler, ScriptInvoker {

    private Scriptable scope;

    static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        return cx;
    }

    public Scriptable createScope() {
        Context cx = enter();
        try {
            return cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    final void setScope(Scriptable scope) {
        this.scope = scope;
    }

    @Override
    public ScriptUnit compile(String source) throws ScriptError {
        Context cx = enter();
        try {
            return new ScriptUnit(this, cx.compileString(source, "script", 1, null));
        } catch (RhinoException e) {
            throw new ScriptError(e);
        } finally {
            Context.exit();
        }
    }

    @Override
    public Object callFunction(String name, Object... args) throws ScriptError, NoSuchMethodException {
        Object f = scope == null ? null : ScriptableObject.getProperty(scope, name);
        if (!(f instanceof Function)) {
            throw new NoSuchMethodException(name);
        }
        Context cx = enter();
        try {
            Object[] jsArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                jsArgs[i] = Context.javaToJS(args[i], scope);
            }
            Object result = ((Function) f).call(cx, scope, scope, jsArgs);
            if (result instanceof Wrapper) {
                return ((Wrapper) result).unwrap();
            }
            return result instanceof Undefined ? null : result;
        } catch (RhinoException e) {
            throw new ScriptError(e);
        } finally {
            Context.exit();
        }
    }
}
