package com.fennorix.common.event;

import com.fennorix.toolkit.event.EventHandler;

/**
 * A script handler of an event that carries MessageArgs.
 */
public abstract class MessageListener implements EventHandler {

    public abstract void onMessage(Object sender, MessageArgs e);

    @Override
    public final void handle(Object... params) {
        onMessage(params[0], (MessageArgs) params[1]);
    }
}
