/*
 * Passes when an actor's moving state equals the expected boolean, after reading a short actor key
 * and that boolean from the stream.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 判断 角色是否在动
 */
public class ActorFlagCondition extends AiCondition
{
    private short actorId;
    private boolean expected;

    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public final void bind(Actor target)
    {
        actor = findActor(target, actorId);
    }

    @Override
    public final void load(DataInputStream dis) throws IOException
    {
        actorId = dis.readShort();
        expected = dis.readBoolean();
    }

    @Override
    public final boolean check(Actor target)
    {
        // A key that matched no other actor, or matched the target itself, leaves actor null, so
        // the checked target is used.
        final Actor t = (actor != null ? actor : target);
        return t.isMoving() == expected;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

}
