/*
 * One rule of an AI tree: a list of conditions joined by AND or OR, and a list of actions that run
 * when the conditions pass. load builds both lists from the stream through the manager's node
 * factory, and bind hands the actor to every node. evaluate records its outcome in status, which
 * AiTree reads when it handles ELSE and ELSEIF rules.
 */
package com.fennorix.engine.ai.tree;

import com.fennorix.engine.actor.Actor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * AI规则
 */
public final class AiRule extends AiNodeBase
{

	// 判断方式
	public final static byte TYPE_PARALLEL = 0;
	public final static byte TYPE_ELSE = 1;
	public final static byte TYPE_IF = 2;
	public final static byte TYPE_ELSEIF = 3;
	// 状态
	public final static byte STATUS_FAILED = 0;
	public final static byte STATUS_SUCCESSFUL = 1;
	public final static byte STATUS_SKIPPED = 2;

	public byte type;// 模式
	public byte status;// 状态

	// 判断方法
	private final static byte AND = 0;
	private final static byte OR = 1;

	private byte combineMode;// 组合模式
	private AiCondition[] conditions;
	private AiTerminal[] actions;
	private AiManager manager;

	// ----------------------------------------------------------------------------------------------------------------

	public AiRule(AiManager manager)
	{
		this.manager = manager;
	}

	/**
	 * The stream holds a type byte and a combine-mode byte, then a short condition count followed
	 * by each condition's short id and its own payload, then the same for actions. A null factory
	 * or a null node stops loading with NullPointerException.
	 */
	public final AiRule load(DataInputStream dis) throws IOException
	{
		final AiNodeFactory factory = manager.getNodeFactory();

		if (factory == null) {
			// 未设置AIAddinFactory!
			throw new NullPointerException("error: 未设置AIAddinFactory!");
		}

		type = dis.readByte();
		combineMode = dis.readByte();

		// 条件
		short count = dis.readShort();
		conditions = new AiCondition[count];
		for (int i = 0; i < count; i++) {
			short id = dis.readShort();
			conditions[i] = factory.createCondition(id);
			if (conditions[i] == null) {
				throw new NullPointerException("id=" + id + "的AI condition插件创建失败!");
			}
			conditions[i].load(dis);
		}

		// actions
		count = dis.readShort();
		actions = new AiTerminal[count];
		for (int i = 0; i < count; i++) {
			short id = dis.readShort();
			actions[i] = factory.createTerminal(id);
			if (actions[i] == null) {
				throw new NullPointerException("id=" + id + "的AI terminal插件创建失败!");
			}
			actions[i].load(dis);
		}

		return this;
	}

	@Override
	public final void release()
	{
		super.release();
		manager = null;
		for (int i = 0; i < conditions.length; i++) {
			conditions[i].release();
			conditions[i] = null;
		}
		conditions = null;
		for (int i = 0; i < actions.length; i++) {
			actions[i].release();
			actions[i] = null;
		}
		actions = null;
	}

	@Override
	public final void bind(Actor target)
	{
		// 绑定conditions
		for (AiCondition cond : conditions) {
			cond.bind(target);
		}
		// 绑定actions
		for (AiTerminal ai : actions) {
			ai.bind(target);
		}
	}

	/**
	 * 判断是否满足条件
	 */
	public final boolean evaluate(Actor target)
	{
		boolean result = true;
		// With no conditions the rule always passes. AND stops at the first false check and OR at
		// the first true one, so later conditions are not checked.
		if (conditions.length != 0) {
			switch (combineMode) {
			case AND:
				for (int i = 0; i < conditions.length; i++) {
					boolean r = conditions[i].check(target);
					if (r == false) {
						result = false;
						break;
					}
				}
				break;
			case OR:
				result = false;
				for (int i = 0; i < conditions.length; i++) {
					if (conditions[i].check(target)) {
						result = true;
						break;
					}
				}
				break;
			// An unknown combine mode returns false before status is written, so status keeps its
			// earlier value.
			default:
				return false;
			}
		}
		status = (result ? STATUS_SUCCESSFUL : STATUS_FAILED);
		return result;
	}

	/**
	 * 执行AI个指令
	 */
	public final void runActions(Actor target)
	{
		for (int i = 0; i < actions.length; i++) {
			int result = actions[i].execute(target);
			// An action that returns 1 stops the remaining actions of this rule; any other result
			// moves on to the next action.
			if (result == 1) break;
		}
	}

}
