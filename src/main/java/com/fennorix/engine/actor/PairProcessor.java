/*
 * Callback that acts on a main actor together with a target actor.
 */
package com.fennorix.engine.actor;

public interface PairProcessor {
	void process(Actor mainActor, Actor targetActor);
}
