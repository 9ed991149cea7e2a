/*
 * Base for AI rule conditions: load reads a condition's own fields from the rule stream, check
 * tests an actor, and the final release also drops the bound actor.
 */
package com.fennorix.engine.ai.tree;

import com.fennorix.engine.actor.Actor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * AI条件抽象基类
 */
public abstract class AiCondition extends AiNodeBase
{
	// 绑定身份
	protected Actor actor;

	// ----------------------------------------------------------------------------------------------------------------

	public abstract void load(DataInputStream dis) throws IOException;

	public abstract boolean check(Actor target);

	@Override
	public final void release()
	{
		super.release();
		actor = null;
	}

}
