/*
 * Runnable that reports status 1 and the current base sprite to the engine's load handler; it does
 * nothing when no handler is set.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.sprite2.SpriteManager;

final class StatusOneTask implements Runnable {
    final GameEngine owner;

    StatusOneTask(GameEngine parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        if(owner.loadHandler != null) {
            owner.loadHandler.onStatus(1, SpriteManager.getBaseSprite());
        }
        return;
    }
}
