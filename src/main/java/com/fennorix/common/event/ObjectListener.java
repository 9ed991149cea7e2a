package com.fennorix.common.event;

import com.fennorix.toolkit.event.EventHandler;

/**
 * A script handler of an event that carries ObjectArgs.
 */
public abstract class ObjectListener implements EventHandler {

    public abstract void onObject(Object sender, ObjectArgs e);

    @Override
    public final void handle(Object... params) {
        onObject(params[0], (ObjectArgs) params[1]);
    }
}
