package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite2.SpriteManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * No skill learning: the skill table holds goods, so the hero learns one by getting it once if not held.
 */
public class LearnSkillAction extends Operation {

    private short skillId;

    @Override
    public final byte runStep(ScriptContext context) {
        if (gameData.getSkill(skillId).getPower() == 0) {
            SpriteManager.getBaseSprite().changeGoodsCount(skillId, 1);
        }
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        skillId = input.readShort();
    }
}
