/*
 * Builds condition and terminal nodes from the numeric ids stored in AI rule files.
 */
package com.fennorix.engine.ai.tree;

import com.fennorix.platform.event.GameListener;

public interface AiNodeFactory extends GameListener
{
	/**
	 * 创建条件
	 */
	public AiCondition createCondition(int id);

	/**
	 * 创建终端
	 */
	public AiTerminal createTerminal(int id);

}
