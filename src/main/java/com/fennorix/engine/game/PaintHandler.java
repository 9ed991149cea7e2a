/*
 * Paint listener that passes each paint event, with its sender, to the owning GameEngine's
 * gamePaint.
 */
package com.fennorix.engine.game;

import com.fennorix.widget.event.PaintEvent;

final class PaintHandler extends PaintListener {
    final GameEngine owner;

    PaintHandler(GameEngine parent) {
        owner = parent;
    }

    @Override
    public final void onEvent(Object sender, PaintEvent event) {
        owner.gamePaint(sender, event);
    }
}
