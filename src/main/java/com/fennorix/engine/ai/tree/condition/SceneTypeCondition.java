/*
 * Tests an actor's last move result against an expected boolean, with mode choosing what counts as
 * a hit. The stream holds a short actor key, the expected boolean and a mode byte.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.engine.sprite.MoveResult;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class SceneTypeCondition extends AiCondition {
    private boolean expected;
    private byte mode;
    private short actorId;

    @Override
    public final void bind(Actor target) {
        actor = findActor(target, actorId);
    }

    @Override
    public final void load(DataInputStream dis) throws IOException {
        actorId = dis.readShort();
        expected = dis.readBoolean();
        mode = dis.readByte();
    }

  
    @Override
    public final boolean check(Actor target) {
        Actor t = (actor != null ? actor : target);
        MoveResult lastMoveResult = t.getLastResult();
        boolean b = false;
        // A mode other than 0, 1 or 2 leaves b false, so the check fails whatever expected is.
        switch (mode) {
        case 0: // 是否碰触
            // Mode 0 counts any result other than None, so a hit on the map and a hit on an actor
            // both pass when expected is true.
            b = expected == (lastMoveResult != MoveResult.None);
            break;
        case 1: // 是否撞地图编辑区域
            b = expected == (lastMoveResult == MoveResult.Map);
            break;
        case 2: // 是否撞其他Actor
            b = expected == (lastMoveResult == MoveResult.Actor);
            break;
        }
        return b;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
