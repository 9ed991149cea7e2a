package com.fennorix.common.event;

import com.fennorix.toolkit.event.EventHandler;

/**
 * A script handler of an event that carries TaskArgs.
 */
public abstract class TaskListener implements EventHandler {

    public abstract void onTask(Object sender, TaskArgs e);

    @Override
    public final void handle(Object... params) {
        onTask(params[0], (TaskArgs) params[1]);
    }
}
