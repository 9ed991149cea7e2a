/*
 * Calls a named script function through the bridge taken from GameFacade when the action is
 * constructed. Load looks up a text by id and splits it on commas: the first part is the function
 * name and the rest are argument tokens. Numeric tokens become Integers and the others stay as
 * strings. At run time the tokens this, true and false are replaced by the context or a Boolean
 * before the call. Example: text "move, 3, this, left" yields function move with args 3, context
 * and "left".
 */
package com.fennorix.engine.action2;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.game.GameFacade;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Script calling action.
 *
 */
public class ScriptCallAction extends Operation {

    /**
     * Name of the script function to call.
     */
    private String functionName;
    /**
     * Call function with this parameter set.
     */
    private Object[] args;
    /**
     * Kept beside args so the special tokens can still be recognised on each run after args has
     * been filled.
     */
    private String[] argTokens;
    private ScriptBridge scriptRunner;

    public ScriptCallAction() {
        // The bridge is fetched once, here, so GameFacade must already provide it when the action
        // is created.
        scriptRunner = GameFacade.getInstance().getJsBridge();
    }

    @Override
    public final byte runStep(ScriptContext context) {
        try {
        	//Evaluate the "complex parameter list"
        	if (argTokens.length > 0) {
	        	for (int i = 0; i < argTokens.length; i++) {
	        		// The token is already a String, so toString returns the same text.
	        		String token = argTokens[i].toString();
	        		if (token.equals("this")) {
	        			// The slot is overwritten on every run, so each call gets the context of
	        			// that run.
	        			args[i] = context;
	        			continue;
	        		}
	        		if (token.equals("true")) {
	        			args[i] = true;
	        			continue;
	        		}
	        		if (token.equals("false")) {
	        			args[i] = false;
	        			continue;
	        		}
	        	}
        	}
            // Tokens that are neither numeric nor special are passed as their trimmed text.
            scriptRunner.invoke(functionName, args);
        }
        catch (Exception e) {
            // Any exception from evaluation or the call is printed and swallowed, and the method
            // still returns 0.
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final void release() {
        super.release();
		// One loop clears both arrays, relying on load having created them with the same length.
		for (int i = 0; i < args.length; i++) {
			args[i] = null;
			argTokens[i] = null;
		}
        args = null;
        argTokens = null;
        scriptRunner = null;
        functionName = null;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        int nameId = input.readInt();
        String allArgs = GameFacade.getInstance().getText(nameId);
        // Text with no comma gives a single chunk, so the function is called with an empty
        // argument array.
        String[] chunks = allArgs.split(",");
        functionName = chunks[0].trim();
        args = new Object[chunks.length - 1];
        argTokens = new String[chunks.length - 1];
        for (int i = 0; i < chunks.length - 1; i++) {
        	argTokens[i] = chunks[i+1].trim();
        	//Evaluate the "simple parameter list"
        	if (DigitMath.isNumber(argTokens[i])) {
        		// Tokens that DigitMath.isNumber accepts are stored as Integer values here, once
        		// at load time.
        		args[i] = Integer.parseInt(argTokens[i]);
        	} else {
        		args[i] = argTokens[i];
        	}
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
