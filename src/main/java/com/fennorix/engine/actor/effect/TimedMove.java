package com.fennorix.engine.actor.effect;

import com.fennorix.engine.sprite.CollisionMap;

/**
 * 计时运动
 */
public abstract class TimedMove extends ActorEffect {

    public final byte getState() {
        return state;
    }

    public void setFlagState(final int timeout) {
        this.timeout = timeout;
        this.state = 1;
    }

    public final void update(CollisionMap map, float delta, byte startY, byte endY) {
        boolean isFoundMove = true;

        switch (this.state) {
            default:
                break;
            case 4:
            case 3:
            case 6:
                timeout += delta;
                if (timeout > map.getMaxSpeed()) {
                    timeout = map.getMaxSpeed();
                }
                nextY = getY();

                switch (startY) {
                    case 0:
                        nextY = (short) (nextY - timeout);
                        break;
                    case 1:
                        nextY = (short) (nextY + timeout);
                }
                isFoundMove = this.advance(endY, false);
                if (!isFoundMove) {
                    if (state == (byte) 6) {
                        state = (byte) 3;
                        break;
                    }
                } else {
                    timeout = 0.0f;

                    if (state != (byte) 6) {
                        state = (byte) 5;
                    }
                }
                if (state == (byte) 3) {
                    state = (byte) 4;
                }
                break;
            case 1:
                timeout -= delta;
                if (timeout < 0.0f) {
                    timeout = 0.0f;
                } else {
                    nextY = getY();

                    switch (startY) {
                        case 0:
                            nextY = (short) (nextY + timeout);
                            break;
                        case 1:
                            nextY = (short) (nextY - timeout);
                            break;
                    }
                    isFoundMove = this.advance(endY, true);

                }
                if (isFoundMove) {
                    this.state = (byte) 2;
                }
                break;
            case 5:
                state = (byte) 6;
                break;
            case 2:
                state = (byte) 3;
        }
    }

    public abstract boolean advance(byte endY, boolean jump);

    protected short nextX;
    protected short nextY;
    private float timeout;
    protected byte state;
}
