/*
 * Calls a named script function through the game's script bridge, with arguments parsed once from
 * a comma-separated text entry. load fixes the name and arguments, and execute fills in per-run
 * keywords and invokes. release clears everything, after which load has to run again before
 * execute.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.behavior.Executable;
import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.game.GameFacade;

public class CallScriptAction extends AiTerminal implements Executable {

	private String functionName;
	private Object[] arguments;
	private String[] argumentNames;
	private ScriptBridge scriptEngine;

	public CallScriptAction() {
		scriptEngine = GameFacade.getInstance().getJsBridge();
	}

	@Override
	public final void release() {
		super.release();
		for (int i = 0; i < arguments.length; i++) {
			arguments[i] = null;
			argumentNames[i] = null;
		}
		arguments = null;
		argumentNames = null;
		scriptEngine = null;
		functionName = null;
	}

	@Override
	public final void bind(final Actor actor) {
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		// For a text such as "heal, 10, this", the name becomes heal, the first argument the
		// Integer 10 and the second the string this until execute replaces it.
		final int scriptTextId = in.readInt();
		final String text = GameFacade.getInstance().getText(scriptTextId);
		final String[] data = text.split(",");
		functionName = data[0].trim();
		// A leading U+FEFF byte order mark is dropped so it does not become part of the function
		// name.
		if (functionName.charAt(0) == '\ufeff') {
			functionName = functionName.substring(1);
		}
		arguments = new Object[data.length - 1];
		argumentNames = new String[data.length - 1];
		for (int i = 0; i < data.length - 1; i++) {
			argumentNames[i] = data[i + 1].trim();
			// Strings that DigitMath accepts as numbers are stored as Integer; everything else
			// stays a String.
			if (DigitMath.isNumber(argumentNames[i])) {
				arguments[i] = Integer.parseInt(argumentNames[i]);
			} else {
				arguments[i] = argumentNames[i];
			}
		}
	}

	@Override
	public final int execute(final Actor current) {
		try {
			if (argumentNames.length > 0) {
				for (int i = 0; i < argumentNames.length; i++) {
					final String value = argumentNames[i].toString();
					// The arguments array is overwritten in place, so after a run the this slot
					// keeps the last actor passed.
					if (value.equals("this")) {
						arguments[i] = current;
					} else if (value.equals("true")) {
						arguments[i] = true;
					} else if (value.equals("false")) {
						arguments[i] = false;
					}
				}
			}
			scriptEngine.invoke(functionName, arguments);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
