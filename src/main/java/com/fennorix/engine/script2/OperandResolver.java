/*
 * Shared base for condition and operation plugins. It reads a numeric operand from a sprite stat,
 * a game variable, a task scale or a skill power, chosen by an option code.
 */
package com.fennorix.engine.script2;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.ui.data.GameData;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.platform.event.GameListener;

/**
 * 脚本条件操作数解析器
 */
public abstract class OperandResolver implements Executable, GameListener {

    /**
     * Taken from the game facade when the plugin is constructed, so the facade must already hold
     * its game data by then.
     */
    protected GameData gameData = GameFacade.getInstance().getGameDataAddin();

    /**
     * Options 0, 1, 2 and 5 pass the option through to the sprite's own lookup, so spriteManager
     * and spriteID matter only for them. Option 7 yields 0 and any unknown option yields -1.
     */
    public final int resolveValue(SpriteManager spriteManager, short spriteID,
            byte option, short defID) {
        int v;
        switch (option) {
            default:
                new Exception();
                v = -1;
                break;
            case 0:
            case 1:
            case 2:
            case 5: {
                // 状态值、扩展值、自定义值、作用值
                v = spriteManager.getSpriteAt(spriteID).getStatValue(option, defID);
                break;
            }
            case 3: {
                // 游戏变量
                v = gameData.getSystemVariate(defID).getValue();
                break;
            }
            case 4: {
                // 游戏开关
                v = gameData.getTask(defID).getScale();
                break;
            }
            case 6: {
                // 技能
                v = gameData.getSkill(defID).getPower();
                break;
            }
            case 7: {
                // 装备:
                v = 0;
                break;
            }
        } /* end of switch (option) */
        return v;
    }
    
    @Override
    public void release() {
    }
}
