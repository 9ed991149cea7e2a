package com.fennorix.common.script;

/**
 * A script host whose top-level functions Java can call by name.
 */
public interface ScriptInvoker {
    Object callFunction(String name, Object... args) throws ScriptError, NoSuchMethodException;
}
