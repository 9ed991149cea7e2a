package com.fennorix.engine.game;

import com.fennorix.core.event.Event;
import com.fennorix.core.event.Listener;

final class TouchListener extends Listener {
    final GameEngine owner;

    TouchListener(GameEngine parent) {
        owner = parent;
    }

    @Override
    public final void onEvent(Object tInst, Event tEvent) {
        owner.gameTouch(tInst, tEvent);
    }
}
