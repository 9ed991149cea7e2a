package com.fennorix.common.event;

import com.fennorix.toolkit.event.EventHandler;

/**
 * A script handler of an event that carries ChangeEvent.
 */
public abstract class ChangeListener implements EventHandler {

    public abstract void onChange(Object sender, ChangeEvent e);

    @Override
    public final void handle(Object... params) {
        onChange(params[0], (ChangeEvent) params[1]);
    }
}
