package com.fennorix.engine.loading;

// One step of entering a scene, run by the EventDispatcher in the order added
public abstract class SceneListener {
    public abstract void run(Progress progress, float progressOffset, float progressScale, int sceneIndex);
}
