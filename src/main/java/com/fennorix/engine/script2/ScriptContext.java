/*
 * Per-actor script state on top of timed movement. It holds the rule group being run, where the
 * next rules pass starts, and whether operations are in progress. It also keeps the condition and
 * operation arrays of the rule that last fired.
 */
package com.fennorix.engine.script2;

import com.fennorix.engine.actor.effect.TimedMove;

/**
 * 脚本上下文
 */
public abstract class ScriptContext extends TimedMove {

    public final short getPosition() {
        return position;
    }

    public final RuleGroup getRuleGroup() {
        return ruleGroup;
    }

    public final boolean isSuspended() {
        return suspended;
    }

    public final Condition[] getConditions() {
        return conditions;
    }

    public final Operation[] getOperations() {
        return operations;
    }

    public final void setRuleGroup(RuleGroup group) {
        this.ruleGroup = group;
    }

    public final void setConditions(Condition[] conditions) {
        this.conditions = conditions;
    }

    public final void setOperations(Operation[] operations) {
        this.operations = operations;
    }

    public final void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * Stored as short, so positions above 32767 wrap.
     */
    public final void setPosition(int position) {
        this.position = (short) position;
    }

    private RuleGroup ruleGroup;
    private short position;
    /**
     * Set by Rule.execute when a rule fires and cleared by ScriptRunner.step once the operations
     * end.
     */
    private boolean suspended;

    private Condition[] conditions;
    private Operation[] operations;
}
