package com.fennorix.engine.game;

final class RefreshTask implements Runnable {
    final GameEngine owner;
    private final int yPos;
    private final int xPos;

    RefreshTask(GameEngine parent, int posParam1, int posParam2) {
        owner = parent;
        xPos = posParam1;
        yPos = posParam2;
    }

    @Override
    public final void run() {
        synchronized (owner) { // the scene is not painted while it is replaced
        owner.loadArchivedScene(xPos, yPos, true, owner.loadHandler, 1F);
        owner.queueTask(owner.sceneLoadTask);
        }
        return;
    }
}
