/*
 * Base for script operation plugins. runStep does the plugin's work against a context.
 * applyOperation applies add, assign or subtract to one target chosen by an array code: an actor's
 * state, extended, custom or effect values, global variables, task scales, or the player's item
 * and equipment counts. Option 0 adds, 1 assigns and 2 subtracts for most targets; any other
 * option, and any unknown array code, changes nothing.
 */
package com.fennorix.engine.script2;

import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.Inventory;
import com.fennorix.engine.ui.data.ScaleRecord;
import com.fennorix.engine.ui.data.Skill;
import com.fennorix.engine.ui.data.ValueRecord;

/**
 * 脚本操作插件接口
 * 
 */
public abstract class Operation extends OperandResolver {
    /**
     * ScriptRunner.step reads the result: 1 pauses the run after this operation, 2 ends it and
     * skips the rest, and any other value moves on to the next operation.
     */
    public abstract byte runStep(ScriptContext ctx);
    
    /**
     * cliffDepth is the index or id within the chosen target, and value is the operand.
     */
    public final void applyOperation(
            Actor actor,
            byte arrayID,
            short cliffDepth, int value, byte option) {
        switch (arrayID) {
            case 0: // 状态值：
                switch (option) {
                    case 0: // 加法
                        // The sum is narrowed to short before storing, so it wraps; e.g. 32767 + 1
                        // stores -32768.
                        actor.setBaseInfo(cliffDepth,
                                (short) (actor.stateValues[cliffDepth] + value));
                        break;
                    case 1: // 赋值
                        actor.setBaseInfo(cliffDepth, (short) value);
                        break;
                    case 2: // 减法
                        actor.setBaseInfo(cliffDepth,
                                (short) (actor.stateValues[cliffDepth] - value));
                }
                break;
            case 1: // 扩展值：
                switch (option) {
                    case 0: // 加法
                        actor.setProperty(cliffDepth,
                                actor.propertyValues[cliffDepth] + value);
                        break;
                    case 1: // 赋值
                        actor.setProperty(cliffDepth, value);
                        break;
                    case 2: // 减法
                        actor.setProperty(cliffDepth,
                                actor.propertyValues[cliffDepth] - value);
                }
                break;
            case 2: // 自定义值：
                switch (option) {
                    case 0: // 加法
                        // Custom values are changed in the actor's array directly, without a
                        // setter.
                        actor.customValues[cliffDepth] += value;
                        break;
                    case 1: // 赋值
                        actor.customValues[cliffDepth] = value;
                        break;
                    case 2: // 减法
                        actor.customValues[cliffDepth] -= value;
                }
                break;
            case 3: // 游戏变量：
                // The record is fetched once, then read and written back, so add and subtract act
                // on its current value.
                ValueRecord r1 = gameData.getSystemVariate(cliffDepth);
                switch (option) {
                    case 0: // 加法
                        r1.setValue(r1.getValue() + value);
                        break;
                    case 1: // 赋值
                        r1.setValue(value);
                        break;
                    case 2: // 减法
                        r1.setValue(r1.getValue() - value);
                }
                break;
            case 4: // 游戏开关：
                ScaleRecord r2 = gameData.getTask(cliffDepth);
                switch (option) {
                    case 0: // 加法
                        // Like state values, scales are narrowed to short and wrap on overflow.
                        r2.setScale((short) (r2.getScale() + value));
                        break;
                    case 1: // 赋值
                        r2.setScale((short) value);
                        break;
                    case 2: // 减法
                        r2.setScale((short) (r2.getScale() - value));
                }
                break;
            case 5: // 作用值：
                switch (option) {
                    case 0: // 加法
                        // Effect values go through getStat and adjustStat rather than an array.
                        actor.adjustStat(cliffDepth, actor.getStat(cliffDepth) + value);
                        break;
                    case 1: // 赋值
                        actor.adjustStat(cliffDepth, value);
                        break;
                    case 2: // 减法
                        actor.adjustStat(cliffDepth, actor.getStat(cliffDepth) - value);
                }
                break;
            case 6: // 物品：
                // Items and equipment change on the base sprite's inventory, not on the passed
                // actor, and cliffDepth serves as both goods id and skill id.
                Inventory bag = SpriteManager.getBaseSprite();
                Skill s = gameData.getSkill(cliffDepth);
                switch (option) {
                    case 0: // 增加
                        bag.changeGoodsCount(cliffDepth, value);
                        break;
                    case 1: // 消耗
                        // Consumption changes the count by value minus the skill's power; e.g.
                        // value 3 and power 5 give -2.
                        bag.changeGoodsCount(cliffDepth, value - s.getPower());
                        break;
                    case 2: // 减少
                        bag.changeGoodsCount(cliffDepth, -value);
                }
                break;
            case 7: // 装备：
                Inventory bag2 = SpriteManager.getBaseSprite();
                switch (option) {
                    case 0: // 增加
                        bag2.changeEquipmentCount(cliffDepth, value);
                        break;
                    case 1: // 不做处理
                        break;
                    case 2: // 减少
                        bag2.changeEquipmentCount(cliffDepth, -value);
                }
                break;
        }/* end of switch (arrayID) */
    }
}
