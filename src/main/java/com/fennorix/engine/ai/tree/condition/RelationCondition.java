/*
 * Passes when the stage's isDynamic answer for the checked target equals the expected boolean read
 * from the stream.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class RelationCondition extends AiCondition {
    private boolean expected;

    /**
     * Nothing is bound: this condition has no actor key and always tests the target it is given.
     */
    @Override
    public final void bind(Actor target) {}

    @Override
    public final void load(DataInputStream dis) throws IOException {
        expected = dis.readBoolean();
    }


    @Override
    public final boolean check(Actor target) {
        SpriteManager stage = target.getStage();
        boolean isDynamic = stage.isDynamic(target);
        return expected == isDynamic;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
