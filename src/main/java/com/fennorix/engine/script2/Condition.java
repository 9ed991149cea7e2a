/*
 * Condition plugin whose check reports whether a rule's context qualifies.
 */
package com.fennorix.engine.script2;

/**
 * 脚本条件插件接口
 */
public abstract class Condition extends OperandResolver {
    public abstract boolean check(ScriptContext ctx);
}
