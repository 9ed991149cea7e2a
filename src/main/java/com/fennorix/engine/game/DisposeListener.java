package com.fennorix.engine.game;

import com.fennorix.core.event.ClickEvent;
import com.fennorix.core.event.ClickListener;

final class DisposeListener extends ClickListener {
    final GameEngine owner;

    DisposeListener(GameEngine parent) {
        owner = parent;
    }

    @Override
    public final void onEvent(Object tInst, ClickEvent tEvent) {
        owner.gameDispose();
    }
}
