/*
 * Lets Rule.execute skip rules whose filter id does not match the context.
 */
package com.fennorix.engine.script2;

/**
 * 触发(事件)过滤器
 */
public interface TriggerFilter {
    boolean matches(int eventType, ScriptContext ctx);
}
