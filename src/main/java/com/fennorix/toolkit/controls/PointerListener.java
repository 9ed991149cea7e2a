package com.fennorix.toolkit.controls;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.event.EventHandler;

/**
 * A handler of a widget's pointer events (press, drag, release, click).
 */
public abstract class PointerListener implements EventHandler {

    public abstract void onPointerEvent(Object sender, Event e);

    @Override
    public final void handle(Object... params) {
        onPointerEvent(params[0], (Event) params[1]);
    }
}
