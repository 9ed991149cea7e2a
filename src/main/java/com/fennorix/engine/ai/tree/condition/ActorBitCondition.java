/*
 * Tests one flag bit of an actor against an expected boolean. The actor is the one linked by key
 * at bind time, or the checked target when none was found.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;

import java.io.DataInputStream;
import java.io.IOException;

public class ActorBitCondition extends AiCondition {
    private short actorId;
    private byte bit;
    private boolean expected;

    @Override
    public final void bind(Actor target) {
        actor = findActor(target, actorId);
    }

    @Override
    public final void load(DataInputStream dis) throws IOException {
        actorId = dis.readShort();
        bit = dis.readByte();
        expected = dis.readBoolean();
    }

    @Override
    public final boolean check(Actor target) {
        final Actor t = (actor != null ? actor : target);
        // The mask is 1 shifted left by bit, so bit 3 tests mask 8; Java uses only the low five
        // bits of an int shift count.
        return t.hasFlag(1 << bit) == expected;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
