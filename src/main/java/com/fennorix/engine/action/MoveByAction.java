/*
 * Moves an actor to a tile position offset from the map view origin. execute first refreshes the
 * view from two of the actor's state values, then reads the static view coordinates, so those two
 * steps must stay in that order.
 */
package com.fennorix.engine.action;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiTerminal;
import java.io.DataInputStream;
import java.io.IOException;

public class MoveByAction extends AiTerminal implements Executable {
    private short targetId;
    private short offsetX;
    private short offsetY;

    @Override
    public final void bind(Actor context) {
        this.actor = findActor(context, this.targetId);
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.targetId = data.readShort();
        this.offsetX = data.readShort();
        this.offsetY = data.readShort();
    }

    @Override
    public final int execute(Actor context) {
        Actor target = (this.actor != null) ? this.actor : context;
        CollisionMap map = target.getMap();
        // stateValues entries 7 and 8 feed updateView, and the view getters read on the next lines
        // see that update.
        map.updateView(target.stateValues[7], target.stateValues[8]);

        // Each sum is narrowed to short. A view x of 100 with offset -20 gives 80, while totals
        // past 32767 wrap.
        short newX = (short) (CollisionMap.getViewX() + this.offsetX);
        short newY = (short) (CollisionMap.getViewY() + this.offsetY);

        target.setTilePos(newX, newY);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
