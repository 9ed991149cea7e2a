/*
 * Turns EventHandler's varargs handle call into a typed onSignal call for subclasses.
 */
package com.fennorix.common.event;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.event.EventHandler;

/**
 * A script handler of a pointer event.
 */
public abstract class SignalListener implements EventHandler {

    public abstract void onSignal(Object sender, Event e);

    @Override
    public final void handle(Object... params) {
        // Needs at least two parameters, and the second must be an Event or the cast throws.
        onSignal(params[0], (Event) params[1]);
    }
}
