/*
 * Common base for every AI tree node, giving it game data and two lookups used by conditions and
 * actions. findActor links a node to another actor through a key stored in state slot 10, and
 * resolveValue reads one number from an actor or from the game data by a sort code.
 */
package com.fennorix.engine.ai.tree;

import com.fennorix.engine.ui.data.GameData;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.platform.event.GameListener;

/**
 * AI节点抽象类
 */
public abstract class AiNode implements GameListener
{
	/**
	 * Taken from the GameFacade singleton when each node is built, so nodes can only be created
	 * once that instance exists.
	 */
	protected GameData gameData = GameFacade.getInstance().getGameDataAddin();

	// ----------------------------------------------------------------------------------------------------------------

	/**
	 * 根据自己和键找其他角色
	 */
	public static Actor findActor(Actor target, short key)
	{
		// When the target itself carries the key, the result is null and callers fall back to the
		// target. Otherwise the first sprite on the stage with that key is returned.
		if (target.stateValues[10] == key) return null;
		Actor[] actorList = target.getStage().getSpriteArray();
		for (Actor t : actorList) {
			if (t.stateValues[10] == key) return t;
		}
		return null;
	}
	
	/**
	 * 绑定并防止玩家对象丢失
	 */
	public abstract void bind(Actor target);
	
	/**
	 * 取得基础信息值
	 * 
	 * @param id 目标id
	 * @return 值
	 */
	public final int resolveValue(Actor target, byte sort, short id)
	{
		int value = 0;
		switch (sort) {
		// Sorts 0, 1, 2 and 5 read the actor's own stats, and 3, 4 and 6 read a system variable, a
		// task scale or a skill power by id. Sort 7 gives 0, and any other sort gives -1.
		case 0:
		case 1:
		case 2:
		case 5:
			value = target.getStatValue(sort, id);
			break;
		case 3:
			value = gameData.getSystemVariate(id).getValue();
			break;
		case 4:
			value = gameData.getTask(id).getScale();
			break;
		case 6:
			value = gameData.getSkill(id).getPower();
			break;
		case 7:
			break;
		default:
			Exception ex = new Exception();
			value = -1;
		}
		return value;
	}

	// ----------------------------------------------------------------------------------------------------------------

	/**
	 * 释放资源
	 */
	@Override
	public void release()
	{
	}

}
