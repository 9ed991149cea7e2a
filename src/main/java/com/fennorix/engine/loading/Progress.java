package com.fennorix.engine.loading;

import com.fennorix.engine.actor.Actor;

/**
 * Follows the loading of a scene: the percent done, a status with its actor, and the end.
 */
public abstract class Progress {

    public abstract void setPercent(int percent);

    public abstract void onComplete();

    /**
     * Reports a status code together with the actor it concerns.
     */
    public abstract void onStatus(int status, Actor actor);
}
