/*
 * Builds condition and operation plugins by id; Rule.load treats null as failure.
 */
package com.fennorix.engine.script2;

import com.fennorix.platform.event.GameListener;

/**
 * 脚本插件工厂
 * 
 */
public interface PluginFactory extends GameListener {
    Operation createOperation(int defId);

    Condition createCondition(int defId);
}
