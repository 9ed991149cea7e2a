/*
 * Adapts the varargs handle call to handleDirection; params must hold a source and then a
 * DirectionState, or the index or the cast throws.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.toolkit.event.EventHandler;

public abstract class DirectionListener implements EventHandler {

    public abstract void handleDirection(Object source, DirectionState d);

    @Override
    public final void handle(Object...params)
    {
        handleDirection(params[0], (DirectionState) params[1]);
    }
}
