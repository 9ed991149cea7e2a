/*
 * Turns EventHandler.handle into a typed onEvent: params[0] is the sender, and params[1] must be a
 * SelectionEvent or the cast fails.
 */
package com.fennorix.toolkit.controls;

import com.fennorix.toolkit.event.EventHandler;

/**
 * A handler of a list's selection event.
 */
public abstract class ControlListener implements EventHandler {

    public abstract void onEvent(Object sender, SelectionEvent e);

    @Override
    public final void handle(Object... params) {
        onEvent(params[0], (SelectionEvent) params[1]);
    }
}
