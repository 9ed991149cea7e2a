package com.fennorix.common.script;

/**
 * Finds the script host for a language; JavaScript is run by Rhino.
 */
public class ScriptManager {

    public ScriptHost getEngine(String language) {
        if ("javascript".equalsIgnoreCase(language)) {
            return new ScriptHost();
        }
        return null;
    }
}
