/*
 * Turns EventHandler.handle into a typed onEvent: params[0] is the sender, and params[1] must be a
 * ClosingEventArgs or the cast fails.
 */
package com.fennorix.framework.gui;

import com.fennorix.toolkit.event.EventHandler;

/**
 * A handler of a form's closing event.
 */
public abstract class ClosingListener implements EventHandler {

    public abstract void onEvent(Object sender, ClosingEventArgs e);

    @Override
    public final void handle(Object... params) {
        onEvent(params[0], (ClosingEventArgs) params[1]);
    }
}
