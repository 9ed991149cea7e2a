/*
 * Asks the actor's sprite manager whether two sprites are touching, and returns true when that
 * answer equals the expected flag. The two sprites are identified by ints stored in the actor's
 * customValues. bind resolves targetId, and the context actor is used when it found none.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;
import java.io.DataInputStream;
import java.io.IOException;

public class PairCompareCondition extends AiCondition {
    private short targetId;
    private short indexA;
    private short indexB;
    private boolean expected;

    @Override
    public final void bind(Actor context) {
        this.actor = findActor(context, this.targetId);
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.targetId = data.readShort();
        this.indexA = data.readShort();
        this.indexB = data.readShort();
        this.expected = data.readBoolean();
    }

    @Override
    public final boolean check(Actor context) {
        Actor target = (this.actor != null) ? this.actor : context;
        SpriteManager mgr = target.getStage();

        // indexA and indexB are slots, not ids: indexA 0 and indexB 1 pass customValues[0] and
        // customValues[1] to isTouchingSprite.
        int a = target.customValues[this.indexA];
        int b = target.customValues[this.indexB];

        return (this.expected == mgr.isTouchingSprite(a, b));
    }
}
