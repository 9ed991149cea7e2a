/*
 * Holds one script rule loaded from a binary stream: a condition mode, a trigger type, an event
 * filter id, and condition and operation plugins built by the runner's factory. execute first asks
 * the trigger filter whether the rule applies. It then combines the conditions with AND or OR and
 * records the outcome in state. On success it hands the operations to the runner.
 * ScriptRunner.runRules reads triggerType and state directly to chain neighbouring rules.
 */
package com.fennorix.engine.script2;

import com.fennorix.platform.event.GameListener;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 脚本规则
 */
public final class Rule implements GameListener {

    protected byte triggerType;
    /**
     * 1 after a satisfied evaluation, 0 after an unsatisfied one, and 2 when runRules skips this
     * rule; left unchanged when the filter rejects or the mode is unknown.
     */
    protected byte state;

    private ScriptRunner runner;

    private byte conditionMode;
    private byte filterId;
    private Condition[] conditions;
    private Operation[] operations;

    protected Rule(ScriptRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void release() {
        for (int i = 0; i < conditions.length; i++) {
            conditions[i].release();
            conditions[i] = null;
        }
        conditions = null;

        for (int i = 0; i < operations.length; i++) {
            operations[i].release();
            operations[i] = null;
        }
        operations = null;
    }

    /*
     <插件加载>
     格式：<插件类别><插件ID><插件参数>
     */
    protected final void load(DataInputStream in) throws IOException {
        // Layout: condition mode, trigger type and filter id as bytes. Then a short condition
        // count, and per condition a short id followed by that plugin's data; operations follow
        // the same way. Each plugin reads its own parameters before the next id, so the order must
        // match.
        PluginFactory factory = this.runner.getFactory();
        // Without a factory no plugin can be built, so setFactory must be called before loading.
        if (factory == null) {
            throw new NullPointerException("error: 未设置ScriptAddinFactory!");
        }

        this.conditionMode = in.readByte();
        this.triggerType = in.readByte();
        this.filterId = in.readByte();// 指示事件id

        /*
         * 加载条件插件：
         */
        short conditionCount = in.readShort();
        conditions = new Condition[conditionCount];
        for (int i = 0; i < conditionCount; i++) {
            short defId = in.readShort();
            Condition addin = factory.createCondition(defId);
            if (addin == null) {
                throw new NullPointerException(
                        "id=" + defId + "的condition插件创建失败!");
            }
            addin.load(in);
            conditions[i] = addin;
        }

        /*
         * 加载操作插件：
         */
        short operationCount = in.readShort();
        operations = new Operation[operationCount];
        for (int i = 0; i < operationCount; i++) {
            short defId = in.readShort();
            Operation addin = factory.createOperation(defId);
            if (addin == null) {
                throw new NullPointerException(
                        "id=" + defId + "的conduct插件创建失败!");
            }
            addin.load(in);
            operations[i] = addin;
        }

    }

    public final boolean execute(ScriptRunner runner,
            TriggerFilter filter, ScriptContext ctx, int rulePos) {
        boolean satisfied = false;
        if (filter.matches(filterId, ctx)) {
            // Conditions can reach this rule's own condition array through the context while they
            // run.
            ctx.setConditions(conditions);
            Condition[] array = ctx.getConditions();
            int length = array.length;
            if (length == 0) {
                // 如果没有条件, 规则自动满足
                satisfied = true;
            } else {
                switch (conditionMode) {
                    case 0:
                        // and
                        satisfied = true;
                        for (Condition cond : array) {
                            if (!cond.check(ctx)) {
                                satisfied = false;
                                break;
                            }
                        }
                        break;
                    case 1:
                        // or
                        for (Condition cond : array) {
                            if (cond.check(ctx)) {
                                satisfied = true;
                                break;
                            }
                        }
                        break;
                    default:
                        // 未知的条件模式: 不满足, 也不记录状态
                        return false;
                }
            }
            state = (byte) (satisfied ? 1 : 0);
            if (satisfied) {
                // Position moves past this rule so the next runRules pass resumes after it. The
                // context stays suspended until the runner finishes the operations.
                ctx.setPosition(rulePos + 1);
                ctx.setSuspended(true);
                ctx.setOperations(this.operations);
                runner.begin(ctx);
                return true;
            }
        }
        return false;
    }

}
