/*
 * Adapts the generic event handler to paint events: handle passes params 0 and 1, the sender and a
 * PaintEvent, on to onEvent.
 */
package com.fennorix.engine.game;

import com.fennorix.toolkit.event.EventHandler;
import com.fennorix.widget.event.PaintEvent;

/**
 * A handler of a widget's paint event.
 */
public abstract class PaintListener implements EventHandler {

    public abstract void onEvent(Object sender, PaintEvent e);

    @Override
    public final void handle(Object... params) {
        onEvent(params[0], (PaintEvent) params[1]);
    }
}
