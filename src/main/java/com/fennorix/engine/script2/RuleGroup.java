/*
 * Ordered list of rules, read from a stream as a short count followed by each rule's data;
 * runRules walks this order.
 */
package com.fennorix.engine.script2;

import com.fennorix.platform.event.GameListener;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 脚本规则组
 */
public final class RuleGroup implements GameListener {

    private ScriptRunner runner;
    private Rule[] rules;

    protected RuleGroup(ScriptRunner runner) {
        this.runner = runner;
    }

    protected final RuleGroup load(DataInputStream in) throws IOException {
        final short ruleCount = in.readShort();
        rules = new Rule[ruleCount];
        for (int i = 0; i < ruleCount; i++) {
            rules[i] = new Rule(runner);
            // Each rule shares the group's runner, which supplies the plugin factory during load.
            rules[i].load(in);
        }
        return this;
    }

    @Override
    public final void release() {
        // Releasing the group also releases every rule's plugins.
        for (int i = 0; i < rules.length; i++) {
            rules[i].release();
            rules[i] = null;
        }
        rules = null;
    }

    public final Rule[] getRules() {
        return rules;
    }

}
