/*
 * Base for AI actions: execute performs the action on an actor, and its int result tells AiRule
 * whether to stop that rule's action list. applyEffect writes to the same places resolveValue
 * reads, chosen by sort code and id, and adds, assigns or subtracts according to mode.
 */
package com.fennorix.engine.ai.tree;

import com.fennorix.engine.ui.data.ScaleRecord;
import com.fennorix.engine.ui.data.Skill;
import com.fennorix.engine.ui.data.ValueRecord;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.Inventory;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * AI行动抽象基类
 */
public abstract class AiTerminal extends AiNodeBase
{
	// 绑定身份
	protected Actor actor;

	// --------------------------------------------------------------------------------
	
	public abstract void load(DataInputStream dis) throws IOException;

	public abstract int execute(Actor target);

	/**
	 * 执行效果
	 * 
	 * @param target 角色
	 * @param sort 分类
	 * @param id  id
	 * @param value 值
	 * @param mode 效果（0 加，1 赋值，2 减）
	 */
	public final void applyEffect(Actor target, byte sort, short id, int value, byte mode)
	{
		// A sort outside 0 to 7, or a mode outside 0 to 2, changes nothing.
		switch (sort) {
		case 0:
			if (mode == 0) {
				// The sum is cast to short, so it wraps: a state value of 32767 plus 1 is stored
				// as -32768.
				target.setBaseInfo(id, (short)(target.stateValues[id] + value));
			} else if (mode == 1) {
				target.setBaseInfo(id, (short)(value));
			} else if (mode == 2) {
				target.setBaseInfo(id, (short)(target.stateValues[id] - value));
			}
			break;
		case 1:
			if (mode == 0) {
				target.setProperty(id, target.propertyValues[id] + value);
			} else if (mode == 1) {
				target.setProperty(id, value);
			} else if (mode == 2) {
				target.setProperty(id, target.propertyValues[id] - value);
			}
			break;
		case 2:
			if (mode == 0) {
				// Custom values are written straight into the array, without a setter.
				target.customValues[id] += value;
			} else if (mode == 1) {
				target.customValues[id] = value;
			} else if (mode == 2) {
				target.customValues[id] -= value;
			}
			break;
		case 3:
			ValueRecord variable = gameData.getSystemVariate(id);
			if (mode == 0) {
				variable.setValue(variable.getValue() + value);
			} else if (mode == 1) {
				variable.setValue(value);
			} else if (mode == 2) {
				variable.setValue(variable.getValue() - value);
			}
			break;
		case 4:
			ScaleRecord gameSwitch = gameData.getTask(id);
			// Task scales are also cast to short before they are stored.
			if (mode == 0) {
				gameSwitch.setScale((short) (gameSwitch.getScale() + value));
			} else if (mode == 1) {
				gameSwitch.setScale((short) (value));
			} else if (mode == 2) {
				gameSwitch.setScale((short) (gameSwitch.getScale() - value));
			}
			break;
		case 5:
			if (mode == 0) {
				target.adjustStat(id, target.getStat(id) + value);
			} else if (mode == 1) {
				target.adjustStat(id, value);
			} else if (mode == 2) {
				target.adjustStat(id, target.getStat(id) - value);
			}
			break;
		case 6:
			// Goods changes go to the inventory returned by SpriteManager.getBaseSprite, not to
			// the target actor.
			Inventory bag = SpriteManager.getBaseSprite();
			Skill skill = gameData.getSkill(id);
			if (mode == 0) {
				bag.changeGoodsCount(id, value);
			} else if (mode == 1) {
				// Assignment is done as a change by the difference from the skill's power, the
				// value resolveValue reads for sort 6. For example, assigning 5 when the power is
				// 3 adds 2.
				bag.changeGoodsCount(id, value - skill.getPower());
			} else if (mode == 2) {
				bag.changeGoodsCount(id, -value);
			}
			break;
		case 7:
			Inventory equipmentBag = SpriteManager.getBaseSprite();
			if (mode == 0) {
				equipmentBag.changeEquipmentCount(id, value);
			} else if (mode == 1) {
			} else if (mode == 2) {
				equipmentBag.changeEquipmentCount(id, -value);
			}
			break;
		}
	}
	
	@Override
	public void release()
	{
		// Only the bound actor is cleared here; the inherited release in AiNode is empty.
		actor = null;
		super.release();
	}
	
}
