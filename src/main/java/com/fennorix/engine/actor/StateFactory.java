/*
 * Factory contract that builds an Actor from a scene loader and integer code.
 */
package com.fennorix.engine.actor;

import com.fennorix.engine.sprite2.SceneLoader;

public interface StateFactory {
    Actor create(SceneLoader sceneLoader, int code);
}
