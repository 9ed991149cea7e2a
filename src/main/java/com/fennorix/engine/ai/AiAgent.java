package com.fennorix.engine.ai;

import com.fennorix.platform.event.GameListener;
import com.fennorix.platform.logic.LogicHandler;
import com.fennorix.platform.logic.LogicTask;

/**
 * AI代理抽象类
 */
public abstract class AiAgent extends LogicTask implements GameListener, LogicHandler {

	/**
	 * 释放资源
	 */
	@Override
	public abstract void release();

	/**
	 * 开始执行AI逻辑
	 */
	public abstract void load();

}
