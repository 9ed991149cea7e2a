/*
 * Callback applying a kind byte and an integer value to a target actor.
 */
package com.fennorix.engine.actor;

public interface StateUpdater {
    void apply(Actor target, byte kind, int value);
}
