package com.fennorix.common.event;

import com.fennorix.toolkit.event.EventHandler;

/**
 * A script handler of an event that carries ValueArgs.
 */
public abstract class ValueListener implements EventHandler {

    public abstract void onValue(Object sender, ValueArgs e);

    @Override
    public final void handle(Object... params) {
        onValue(params[0], (ValueArgs) params[1]);
    }
}
