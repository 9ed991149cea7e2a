/*
 * An ordered list of AI rules, read from one .ai asset and run against an actor. load reads a
 * short rule count and then each rule, and bind passes the actor to all of them. run walks the
 * rules in order and uses each rule's status to chain IF, ELSEIF and ELSE.
 */
package com.fennorix.engine.ai.tree;

import com.fennorix.engine.actor.Actor;
import com.fennorix.platform.event.GameListener;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * AI树
 */
public final class AiTree implements GameListener
{

	private AiRule[] nodes;
	private AiManager manager;

	// ====================================================================

	public AiTree(AiManager manager)
	{
		this.manager = manager;
	}

	public final AiTree load(DataInputStream dis) throws IOException
	{
		short count = dis.readShort();
		nodes = new AiRule[count];
		for (int i = 0; i < count; i++) {
			nodes[i] = new AiRule(manager);
			nodes[i].load(dis);
		}
		return this;
	}


	@Override
	public final void release()
	{
		manager = null;
		for (int i = 0; i < nodes.length; i++) {
			nodes[i].release();
			nodes[i] = null;
		}
		nodes = null;
	}

	public final void bind(Actor target)
	{
		for (int i = 0; i < nodes.length; i++)
			nodes[i].bind(target);
	}

	public final void run(Actor target)
	{
		for (int i = 0; i < nodes.length; i++) {
			final AiRule rule = nodes[i];
			// PARALLEL rules are checked and run on their own and never end the walk.
			if (rule.type == AiRule.TYPE_PARALLEL) {
				boolean r = rule.evaluate(target);
				if (r) rule.runActions(target);
			} else if (rule.type == AiRule.TYPE_ELSE) {
				// ELSE and ELSEIF look only at the rule just before them: if that rule succeeded
				// or was itself skipped, they are marked skipped without being checked. For
				// example, with IF a, ELSEIF b, ELSE c and a false, b is checked, and if b also
				// fails, c is checked.
				AiRule prev = nodes[i - 1];
				if (prev.status == AiRule.STATUS_SUCCESSFUL || prev.status == AiRule.STATUS_SKIPPED)
					rule.status = AiRule.STATUS_SKIPPED;
				else {
					boolean r = rule.evaluate(target);
					if (r) rule.runActions(target);
				}
			} else if (rule.type == AiRule.TYPE_IF) {
				boolean r = rule.evaluate(target);
				if (r) {
					rule.runActions(target);
					// A passing IF or ELSEIF ends the whole walk, so the rules after it keep their
					// status from earlier runs.
					return;
				}
			} else if (rule.type == AiRule.TYPE_ELSEIF) {
				AiRule prev = nodes[i - 1];
				if (prev.status == AiRule.STATUS_SUCCESSFUL || prev.status == AiRule.STATUS_SKIPPED)
					rule.status = AiRule.STATUS_SKIPPED;
				else {
					boolean r = rule.evaluate(target);
					if (r) {
						rule.runActions(target);
						return;
					}
				}
			}
		}
	}
}
