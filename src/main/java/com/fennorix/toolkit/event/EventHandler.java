package com.fennorix.toolkit.event;

/**
 * The root handler that a widget keeps for each of its events.
 */
public interface EventHandler {

    void handle(Object... params);
}
