/*
 * Closing listener that passes a form's closing event to its owning GameEngine, so closing that
 * form runs the engine's gameDispose.
 */
package com.fennorix.engine.game;

import com.fennorix.framework.gui.ClosingEventArgs;
import com.fennorix.framework.gui.ClosingListener;

final class DisposeListener extends ClosingListener {
    final GameEngine owner;

    DisposeListener(GameEngine parent) {
        owner = parent;
    }

    @Override
    public final void onEvent(Object sender, ClosingEventArgs event) {
        owner.gameDispose();
    }
}
