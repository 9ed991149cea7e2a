/*
 * Runs scripts loaded from an asset file as groups of rules. runRules evaluates a context's rules
 * from its stored position. A rule that fires calls begin, which makes that context current and
 * notifies the listener. step then runs that rule's operations in order until one waits or
 * finishes. Only one context is current at a time. The factory must be set before loadGroups, and
 * the listener before any rule fires.
 */
package com.fennorix.engine.script2;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.platform.resource.Assets;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 脚本执行器
 */
public final class ScriptRunner extends AiAgent {

    private FinishListener listener;

    private int operationIndex;
    private int operationCount;
    private TriggerFilter filter;
    private PluginFactory factory;
    private ScriptContext context;

    @Override
    public final void release() {
        this.filter = null;
        this.factory.release();
        this.factory = null;
    }

    public final void setFilter(TriggerFilter filter) {
        this.filter = filter;
    }

    public final void setFactory(PluginFactory factory) {
        this.factory = factory;
    }

    public final void setListener(FinishListener listener) {
        this.listener = listener;
    }

    /**
     * Types 0 and 2 always evaluate. Types 1 and 3 are skipped with state 2 when the preceding
     * rule's state is 1 or 2; they read that rule, so they rely on not being first. After a
     * firing, 0 and 1 resume at the next rule, while 2 and 3 move to the end so the next pass
     * resets to 0. E.g. A type 0 then B type 1: A fires and position becomes 1; the next pass
     * starts at B, sees A's state 1, skips B and resets to 0.
     */
    public final void runRules(ScriptContext ctx) {
        final int start = ctx.getPosition();
        final Rule[] instances = ctx.getRuleGroup().getRules();
        for (int i = start, len = instances.length; i < len; i++) {
            final Rule rule = instances[i];
            final byte type = rule.triggerType;
            /*
             * 检查该 rule 和 前一个 rule 是否满足条件
             */
            if (type == 0) { // <关联前>
                if (rule.execute(this, this.filter, ctx, i)) {
                    return;
                }
            } else if (type == 1) { // <并列前>
                boolean sync = false;
                Rule prev = instances[i - 1];
                if (prev.state == 1 || prev.state == 2) {
                    rule.state = 2;
                    sync = true;
                }
                if (!sync && rule.execute(this, this.filter, ctx, i)) {
                    return;
                }
            } else if (type == 2) { // <关联后>
                if (rule.execute(this, this.filter, ctx, i)) {
                    ctx.setPosition(len);
                    return;
                }
            } else if (type == 3) { // <并列后>
                boolean sync = false;
                Rule prev = instances[i - 1];
                if (prev.state == 1 || prev.state == 2) {
                    rule.state = 2;
                    sync = true;
                }
                if (!sync && rule.execute(this, this.filter, ctx, i)) {
                    ctx.setPosition(len);
                    return;
                }
            }
        }/* end of for */
        // Reached when no rule fired, so the next pass starts from the first rule.
        ctx.setPosition(0);
    }

    // --------------------- implements `AIAgent` ---------------------

    @Override
    public final void attach(Object param) {
    }

    @Override
    public final void load() {
        super.register(this);
    }

    public final void begin(ScriptContext ctx) {
        this.context = ctx;
        this.operationIndex = 0;
        this.operationCount = ctx.getOperations().length;
        listener.onFinish();
    }

    protected final PluginFactory getFactory() {
        return factory;
    }

    public final boolean step() {
        while (operationIndex < operationCount) {
            // The index advances before running, so after a wait the next step resumes with the
            // following operation rather than repeating this one.
            Operation op = context.getOperations()[operationIndex++];
            switch (op.runStep(context)) {
                default:
                case 0:
                    continue;
                case 1:
                    // 等待
                    return false;
                case 2:
                    // 完成
                    /* --- break out of loop --- */
            }/* end of switch */
            if (true) {
                break;
            }
        }/* end of while */
        // The context leaves the suspended state and stops being current.
        if (context != null) {
            context.setSuspended(false);
            context = null;
        }
        return true;
    }

    /**
     * Layout: a short group count followed by each group's data; the stream is closed even when
     * reading fails.
     */
    public final RuleGroup[] loadGroups(String fname) throws IOException {
        InputStream in = Assets.open(fname);
        DataInputStream din = new DataInputStream(in);
        try {
            RuleGroup[] groups = new RuleGroup[din.readShort()];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = new RuleGroup(this);
                groups[i].load(din);
            }
            return groups;
        } finally {
            din.close();
        }
    }

}
