/*
 * Runnable that reports status 2 and the current base sprite to the engine's load handler, and is
 * skipped when the handler is null.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.sprite2.SpriteManager;

final class StatusTwoTask implements Runnable {
    final GameEngine owner;

    StatusTwoTask(GameEngine parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        if(owner.loadHandler != null) {
            owner.loadHandler.onStatus(2, SpriteManager.getBaseSprite());
        }
        return;
    }
}
