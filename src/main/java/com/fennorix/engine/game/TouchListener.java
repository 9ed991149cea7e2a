/*
 * Pointer listener that forwards like TouchHandler: every pointer event and its sender go to the
 * engine's gameTouch.
 */
package com.fennorix.engine.game;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.controls.PointerListener;

final class TouchListener extends PointerListener {
    final GameEngine owner;

    TouchListener(GameEngine parent) {
        owner = parent;
    }

    @Override
    public final void onPointerEvent(Object sender, Event event) {
        owner.gameTouch(sender, event);
    }
}
