package com.fennorix.common.script;

/**
 * A script failed to compile or to run.
 */
public class ScriptError extends Exception {

    public ScriptError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
