/*
 * Runnable that, while holding the engine's lock, loads the archived scene for the given scene and
 * record ids through the engine's load handler, then queues the scene load task.
 */
package com.fennorix.engine.game;

final class RefreshTask implements Runnable {
    final GameEngine owner;
    private final int recordId;
    private final int sceneId;

    RefreshTask(GameEngine parent, int sceneId, int recordId) {
        owner = parent;
        this.sceneId = sceneId;
        this.recordId = recordId;
    }

    @Override
    public final void run() {
        synchronized (owner) { // the scene is not painted while it is replaced
        owner.loadArchivedScene(sceneId, recordId, true, owner.loadHandler, 1F);
        owner.queueTask(owner.sceneLoadTask);
        }
        return;
    }
}
