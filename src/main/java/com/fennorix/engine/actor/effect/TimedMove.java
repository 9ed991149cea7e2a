/*
 * Drives a jump-and-fall motion as a small state machine advanced once per update call. jump sets
 * an upward velocity and state 1. Each update then changes velocity by delta and computes the
 * target nextY for the direction. It asks the subclass's advance whether the move was blocked, and
 * picks the next state from that answer.
 */
package com.fennorix.engine.actor.effect;

import com.fennorix.engine.sprite.CollisionMap;

/**
 * 计时运动
 */
public abstract class TimedMove extends ActorEffect {

    public final byte getState() {
        return state;
    }

    public void jump(final int velocity) {
        this.velocity = velocity;
        this.state = 1;
    }

    /**
     * States: 1 rises until velocity runs out or advance reports a block, then becomes 2. 2 and 5
     * each last one update, then move to 3 and 6. 3 and 4 fall and go to 5 when blocked, otherwise
     * 3 becomes 4. 6 goes back to 3 on a clear path and stays 6 at zero velocity while blocked.
     * State 0 and unknown states do nothing.
     */
    public final void update(CollisionMap map, float delta, byte direction, byte moveMode) {
        boolean blocked = true;

        switch (this.state) {
            default:
                break;
            case 4:
            case 3:
            case 6:
                velocity += delta;
                if (velocity > map.getMaxSpeed()) {
                    velocity = map.getMaxSpeed();
                }
                nextY = getY();

                switch (direction) {
                    case 0:
                        // Velocity is a float, so the result is truncated toward zero; e.g. y 100,
                        // velocity 2.5 and direction 1 give 102. Directions other than 0 and 1
                        // leave nextY at y.
                        nextY = (short) (nextY - velocity);
                        break;
                    case 1:
                        nextY = (short) (nextY + velocity);
                }
                blocked = this.advance(moveMode, false);
                if (!blocked) {
                    if (state == 6) {
                        state = 3;
                        break;
                    }
                } else {
                    velocity = 0.0f;

                    if (state != 6) {
                        state = 5;
                    }
                }
                if (state == 3) {
                    state = 4;
                }
                break;
            case 1:
                velocity -= delta;
                if (velocity < 0.0f) {
                    velocity = 0.0f;
                } else {
                    nextY = getY();

                    switch (direction) {
                        case 0:
                            nextY = (short) (nextY + velocity);
                            break;
                        case 1:
                            nextY = (short) (nextY - velocity);
                            break;
                    }
                    blocked = this.advance(moveMode, true);

                }
                if (blocked) {
                    this.state = 2;
                }
                break;
            case 5:
                state = 6;
                break;
            case 2:
                state = 3;
        }
    }

    public abstract boolean advance(byte moveMode, boolean rising);

    protected short nextX;
    protected short nextY;
    private float velocity;
    protected byte state;
}
