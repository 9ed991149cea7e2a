package com.fennorix.common.script;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

/**
 * A compiled script, run in a scope of the host that compiled it.
 */
public class ScriptUnit {

    private final ScriptHost owner;
    private final Script script;

    ScriptUnit(ScriptHost owner, Script script) {
        this.owner = owner;
        this.script = script;
    }

    public final ScriptHost getOwner() {
        return owner;
    }

    // Runs the script; its functions are then called in this scope
    public final Object run(Scriptable scope) throws ScriptError {
        Context cx = ScriptHost.enter();
        try {
            Object result = script.exec(cx, scope);
            owner.setScope(scope);
            return result;
        } catch (RhinoException e) {
            throw new ScriptError(e);
        } finally {
            Context.exit();
        }
    }
}
