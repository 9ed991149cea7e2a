/*
 * Runnable that tries to load the record with the given key under "rec". If that works, it sets
 * the load handler's percent to 1, loads the archived scene for the current scene and sprite
 * index, and queues the scene update task. Otherwise it tells the handler, if one is set, that
 * loading is complete.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.sprite2.SceneManager;
import com.fennorix.engine.sprite2.SpriteManager;

final class RecordCheckTask implements Runnable {
    final GameEngine owner;
    private final int recordKey;

    RecordCheckTask(GameEngine parent, int newRecordKey) {
        owner = parent;
        recordKey = newRecordKey;
    }

    @Override
    public final void run() {
        synchronized (owner) { // the scene is not painted while it is replaced
        SceneManager scenes = owner.sceneManager.getSceneManager();
        boolean loaded = owner.sceneManager.getSceneManager().load(recordKey, "rec");
        if(loaded) {
            owner.loadHandler.setPercent(1);
            owner.loadArchivedScene(scenes.getSceneIndex(), SpriteManager.getCurrentIndex(), false, owner.loadHandler, 2F);
            owner.queueTask(owner.sceneUpdateTask);
        } else {
            if(owner.loadHandler != null) {
                owner.loadHandler.onComplete();
            }
        }
        }
    }
}
