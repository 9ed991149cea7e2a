/*
 * Base for anything with a short world position, unmirrored unless a subclass overrides
 * isMirrored.
 */
package com.fennorix.engine.actor.effect;

/**
 * 有地点位置的角色
 */
public abstract class PositionedActor {
    public abstract short getX();
    public abstract short getY();
    public boolean isMirrored() {
        return false;
    }
}
