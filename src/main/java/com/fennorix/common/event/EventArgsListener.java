package com.fennorix.common.event;

import com.fennorix.framework.gui.EventArgs;
import com.fennorix.toolkit.event.EventHandler;

/**
 * A handler of an event that carries plain EventArgs (enter, leave, checked changed).
 */
public abstract class EventArgsListener implements EventHandler {

    public abstract void onEventArgs(Object sender, EventArgs e);

    @Override
    public final void handle(Object... params) {
        onEventArgs(params[0], (EventArgs) params[1]);
    }
}
