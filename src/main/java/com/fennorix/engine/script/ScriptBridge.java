package com.fennorix.engine.script;

import com.fennorix.common.script.ScriptCompiler;
import com.fennorix.common.script.ScriptError;
import com.fennorix.common.script.ScriptHost;
import com.fennorix.common.script.ScriptInvoker;
import com.fennorix.common.script.ScriptManager;
import com.fennorix.common.script.ScriptUnit;
import com.fennorix.engine.ai.AiAgent;
import com.fennorix.platform.resource.Assets;

import java.io.DataInputStream;
import java.io.InputStream;

public class ScriptBridge extends AiAgent {

    private ScriptInvoker engine;

    public ScriptBridge()
    {
        ScriptHost host = new ScriptManager().getEngine("javascript");

        // Only an engine that can compile scripts is kept
        if (host instanceof ScriptCompiler)
        {
            engine = (ScriptInvoker) host;
        }
    }

    public final Object invoke(String funcName, Object... args) throws ScriptError, NoSuchMethodException {
        return engine.callFunction(funcName, args);
    }

    @Override
    public final void release() {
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
            byte data[] = new byte[stream.available()];
            new DataInputStream(stream).readFully(data);
            stream.close();
            String script = new String(data, "UTF-8");
            // Compile the UI script and run it in a fresh scope
            ScriptUnit ctx = ((ScriptCompiler) engine).compile(script);
            ctx.run(ctx.getOwner().createScope());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        super.register(this);
    }
}
