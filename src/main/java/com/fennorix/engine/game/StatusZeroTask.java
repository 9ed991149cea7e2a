/*
 * Runnable that reports status 0 and the current base sprite to the engine's load handler, if
 * there is one; otherwise it does nothing.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.sprite2.SpriteManager;

final class StatusZeroTask implements Runnable {
    final GameEngine owner;

    StatusZeroTask(GameEngine parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        if(owner.loadHandler != null) {
            owner.loadHandler.onStatus(0, SpriteManager.getBaseSprite());
        }
        return;
    }
}
