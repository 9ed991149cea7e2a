/*
 * Hosts a JavaScript engine that runs the UI script and lets Java code call that script's
 * top-level functions by name. The constructor asks the standard script engine manager for a
 * JavaScript engine and keeps it only if it can compile scripts. load then reads ui/ui.js from the
 * assets, compiles it, evaluates it in the engine scope and registers the bridge with its AiAgent
 * parent. invoke passes a function name and arguments to the engine, so calls need load to have
 * run first for the script's functions to exist.
 */
package com.fennorix.engine.script;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.platform.resource.Assets;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.mozilla.javascript.engine.RhinoScriptEngine;

public class ScriptBridge extends AiAgent {

    /**
     * Stays null when the manager returns no engine or one that cannot compile; release also sets
     * it back to null.
     */
    private Invocable engine;

    public ScriptBridge()
    {
        ScriptEngine host = new ScriptEngineManager().getEngineByName("javascript");

        // Only an engine that can compile scripts is kept
        if (host instanceof Compilable)
        {
            // Rhino in interpreted mode (no class generation, as Android needs)
            host.put(RhinoScriptEngine.OPTIMIZATION_LEVEL, -1);
            engine = (Invocable) host;
        }
    }

    /**
     * Calls a top-level function defined by the evaluated script, passing the arguments through as
     * given.
     */
    public final Object invoke(String funcName, Object... args) throws ScriptException, NoSuchMethodException {
        return engine.invokeFunction(funcName, args);
    }

    @Override
    public final void release() {
        // After this, invoke and load have no engine to work with until a new bridge is built.
        engine = null;
    }

    @Override
    public final void attach(Object objectFilter) {}

    @Override
    public final void load()
    {
        try
        {
            InputStream stream = Assets.open("ui/ui.js");
            // The buffer is sized by available(), and readFully blocks until it is full or throws
            // EOFException if the stream ends first.
            byte data[] = new byte[stream.available()];
            new DataInputStream(stream).readFully(data);
            stream.close();
            String script = new String(data, "UTF-8");
            // Compile the UI script and run it in the engine's scope, where its functions are then called
            CompiledScript ctx = ((Compilable) engine).compile(script);
            ctx.eval(ctx.getEngine().getBindings(ScriptContext.ENGINE_SCOPE));
        }
        catch (Exception ex)
        {
            // Any read, compile or evaluation failure is printed, and loading still goes on to
            // registration below.
            ex.printStackTrace();
        }

        // Registration happens whether or not the script loaded.
        super.register(this);
    }
}
