package com.fennorix.common.script;

/**
 * A script host that can compile a source once and run it later.
 */
public interface ScriptCompiler {
    ScriptUnit compile(String source) throws ScriptError;
}
